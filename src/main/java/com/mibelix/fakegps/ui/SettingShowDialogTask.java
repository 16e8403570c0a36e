/*
 * Runnable whose final fields capture the activity, text and forceCancellable at construction. Its
 * run passes exactly those values to the static superShowDialog, even if the caller has reassigned
 * its own variables since.
 */
package com.mibelix.fakegps.ui;

/**
 * Posted by showDialog; carries the text and flag to the superclass version on the UI thread.
 */
class SettingShowDialogTask
        implements Runnable {

    final SettingActivity_ activity;
    final CharSequence text;
    final boolean forceCancellable;

    SettingShowDialogTask(SettingActivity_ activity, CharSequence text, boolean forceCancellable) {
        this.activity = activity;
        this.text = text;
        this.forceCancellable = forceCancellable;
    }

    @Override
    public void run() {
        SettingActivity_.superShowDialog(activity, text, forceCancellable);
    }

}
