/*
 * Packages a toast request for HomeActivity_ as a Runnable. The text, duration and newOne values
 * are fixed at construction and handed unchanged to the static superShowToastOption when the task
 * runs.
 */
package com.mibelix.fakegps.ui;

/**
 * Runnable that keeps the toast text, duration and flag, then passes them to
 * HomeActivity_.superShowToastOption.
 */
class HomeShowToastTask
        implements Runnable {

    final HomeActivity_ activity;
    final CharSequence text;
    final int duration;
    final boolean newOne;

    HomeShowToastTask(HomeActivity_ activity, CharSequence text, int duration, boolean newOne) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
        this.newOne = newOne;
    }

    @Override
    public void run() {
        HomeActivity_.superShowToastOption(activity, text, duration, newOne);
    }

}
