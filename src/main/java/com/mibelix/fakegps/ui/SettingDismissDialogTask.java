/*
 * Runnable holding a SettingActivity_; its run carries out the dismissal through the static
 * superDismissDialog.
 */
package com.mibelix.fakegps.ui;

/**
 * Posted by dismissDialog; calls the superclass version so it does not post itself again.
 */
class SettingDismissDialogTask
        implements Runnable {

    final SettingActivity_ activity;

    SettingDismissDialogTask(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingActivity_.superDismissDialog(activity);
    }

}
