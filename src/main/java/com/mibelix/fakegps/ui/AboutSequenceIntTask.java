package com.mibelix.fakegps.ui;

/**
 * Runnable that keeps the toast text, duration and flag until it runs, then passes them to
 * AboutActivity_.superShowToastOption.
 */
class AboutSequenceIntTask
        implements Runnable {

    final AboutActivity_ activity;
    final CharSequence sequence;
    final int value;
    final boolean flag;

    AboutSequenceIntTask(AboutActivity_ activity, CharSequence sequence, int value, boolean flag) {
        this.activity = activity;
        this.sequence = sequence;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        AboutActivity_.superShowToastOption(activity, sequence, value, flag);
    }

}
