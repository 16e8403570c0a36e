package com.mibelix.fakegps.ui;

/**
 * Runnable that keeps the toast text, duration and flag, then passes them to
 * HomeActivity_.superShowToastOption.
 */
class HomeSequenceIntTask
        implements Runnable {

    final HomeActivity_ activity;
    final CharSequence sequence;
    final int value;
    final boolean flag;

    HomeSequenceIntTask(HomeActivity_ activity, CharSequence sequence, int value, boolean flag) {
        this.activity = activity;
        this.sequence = sequence;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        HomeActivity_.superShowToastOption(activity, sequence, value, flag);
    }

}
