/*
 * Runnable that finishes its SettingActivity_ through superFinish, bypassing the posting finish
 * override.
 */
package com.mibelix.fakegps.ui;

class SettingFinishTask
        implements Runnable {

    final SettingActivity_ activity;

    SettingFinishTask(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingActivity_.superFinish(activity);
    }

}
