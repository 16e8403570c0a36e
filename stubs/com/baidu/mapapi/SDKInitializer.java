// Stand-in for the Baidu map SDK (a renderer, not rebuilt): keeps the application context for the
// geocoder stand-in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
