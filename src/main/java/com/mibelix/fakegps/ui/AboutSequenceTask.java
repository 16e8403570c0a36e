package com.mibelix.fakegps.ui;

/**
 * Runnable that keeps the dialog text and flag until it runs, then passes them to
 * AboutActivity_.superShowDialog.
 */
class AboutSequenceTask
        implements Runnable {

    final AboutActivity_ activity;
    final CharSequence sequence;
    final boolean flag;

    AboutSequenceTask(AboutActivity_ activity, CharSequence sequence, boolean flag) {
        this.activity = activity;
        this.sequence = sequence;
        this.flag = flag;
    }

    @Override
    public void run() {
        AboutActivity_.superShowDialog(activity, sequence, flag);
    }

}
