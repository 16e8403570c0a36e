/*
 * Runnable carrying a SettingActivity_; its run calls the static superBindAdvSwitch, so the
 * binding happens on whichever thread runs the task.
 */
package com.mibelix.fakegps.ui;

/**
 * Posted by bindAdvSwitch; attaches the ad switch listener on the UI thread.
 */
class SettingBindAdvSwitchTask
        implements Runnable {

    final SettingActivity_ activity;

    SettingBindAdvSwitchTask(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingActivity_.superBindAdvSwitch(activity);
    }

}
