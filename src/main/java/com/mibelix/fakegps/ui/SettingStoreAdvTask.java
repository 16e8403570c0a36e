/*
 * AndroidAnnotations BackgroundExecutor task that stores a SettingActivity_'s ad preference by
 * calling superStoreAdvPreference off the calling thread.
 */
package com.mibelix.fakegps.ui;

import org.androidannotations.api.BackgroundExecutor;

class SettingStoreAdvTask
        extends BackgroundExecutor.Task {

    final SettingActivity_ activity;

    SettingStoreAdvTask(SettingActivity_ activity, String id, int delay, String serial) {
        // The id, delay and serial values go to BackgroundExecutor.Task, which uses them to
        // identify the task, delay it and serialise it with other tasks.
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SettingActivity_.superStoreAdvPreference(activity);
        } catch (Throwable t) {
            // Passes any failure to the default uncaught-exception handler, so a background error
            // is reported the same way as a crash on this thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

}
