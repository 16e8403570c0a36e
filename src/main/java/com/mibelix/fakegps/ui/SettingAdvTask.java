package com.mibelix.fakegps.ui;

import org.androidannotations.api.BackgroundExecutor;

class SettingAdvTask
        extends BackgroundExecutor.Task {

    final SettingActivity_ activity;

    SettingAdvTask(SettingActivity_ activity, String name, int what, String arg) {
        super(name, what, arg);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SettingActivity_.superCreateAdView(activity);
        } catch (Throwable t) {
            // Passes any failure to the default uncaught-exception handler, so a background error
            // is reported the same way as a crash on this thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

}
