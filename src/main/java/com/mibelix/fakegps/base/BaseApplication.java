/*
 * Base application whose start-up runs AppConfig's init only after the platform's own onCreate has
 * finished.
 */
package com.mibelix.fakegps.base;

import android.app.Application;

import com.mibelix.fakegps.config.AppConfig;

public abstract class BaseApplication extends Application {

    /**
     * The subclass sets AppConfig's context before calling this.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().init();
    }
}
