/*
 * Supplies the system services FakeGpsService needs and moves its overlay and toast calls onto the
 * main thread, since the worker thread calls both.
 */
package com.mibelix.fakegps.service;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class FakeGpsService_ extends FakeGpsService {
    /**
     * Handler on the main looper; posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static ServiceBuilder builder(Context context) {
        return new ServiceBuilder(context);
    }

    private void initSystemServices() {
        this.windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        this.locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void showStopTip() {
        this.handler.post(new Runnable() {
            public void run() {
                FakeGpsService_.super.showStopTip();
            }
        });
    }

    @Override
    public void updateFloatVisibility() {
        this.handler.post(new Runnable() {
            public void run() {
                FakeGpsService_.super.updateFloatVisibility();
            }
        });
    }

    @Override
    public void onCreate() {
        // Must run before super.onCreate, whose addFloatView and worker use windowManager and
        // locationManager.
        this.initSystemServices();
        super.onCreate();
    }

    /**
     * Intent builder aimed at this class; HomeActivity starts and stops the service through it.
     */
    public static class ServiceBuilder extends ServiceIntentBuilder<ServiceBuilder> {
        public ServiceBuilder(Context context) {
            super(context, FakeGpsService_.class);
        }
    }
}
