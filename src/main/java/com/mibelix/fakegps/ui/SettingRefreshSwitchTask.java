package com.mibelix.fakegps.ui;

/**
 * Posted by getDelegate; attaches the ad switch listener on the UI thread.
 */
class SettingRefreshSwitchTask
        implements Runnable {

    final SettingActivity_ activity;

    SettingRefreshSwitchTask(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingActivity_.superGetDelegate(activity);
    }

}
