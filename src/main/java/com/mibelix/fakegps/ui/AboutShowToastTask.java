/*
 * Packages a toast request for AboutActivity_ as a Runnable. The text, duration and newOne values
 * are fixed in final fields at construction and passed unchanged to the static
 * superShowToastOption whenever run is called.
 */
package com.mibelix.fakegps.ui;

/**
 * Runnable that keeps the toast text, duration and flag until it runs, then passes them to
 * AboutActivity_.superShowToastOption.
 */
class AboutShowToastTask
        implements Runnable {

    final AboutActivity_ activity;
    final CharSequence text;
    final int duration;
    final boolean newOne;

    AboutShowToastTask(AboutActivity_ activity, CharSequence text, int duration, boolean newOne) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
        this.newOne = newOne;
    }

    @Override
    public void run() {
        AboutActivity_.superShowToastOption(activity, text, duration, newOne);
    }

}
