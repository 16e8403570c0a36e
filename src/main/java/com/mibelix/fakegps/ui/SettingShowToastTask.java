/*
 * Runnable whose final fields capture the activity, text, duration and newOne at construction. Its
 * run passes exactly those values to the static superShowToastOption when it runs.
 */
package com.mibelix.fakegps.ui;

/**
 * Posted by showToastOption; carries the text, duration and flag to the superclass version on the
 * UI thread.
 */
class SettingShowToastTask
        implements Runnable {

    final SettingActivity_ activity;
    final CharSequence text;
    final int duration;
    final boolean newOne;

    SettingShowToastTask(SettingActivity_ activity, CharSequence text, int duration, boolean newOne) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
        this.newOne = newOne;
    }

    @Override
    public void run() {
        SettingActivity_.superShowToastOption(activity, text, duration, newOne);
    }

}
