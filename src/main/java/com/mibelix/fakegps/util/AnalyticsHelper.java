/*
 * Wraps Umeng MobclickAgent analytics calls in static helpers. init turns off automatic activity
 * duration tracking, debug mode and uncaught-exception capture. As a result, screens are reported
 * only through matching onPageResume and onPagePause calls, and each pair should pass the same
 * name.
 */
package com.mibelix.fakegps.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
    private static void configureAnalytics() {
        MobclickAgent.openActivityDurationTrack(false);

        MobclickAgent.setDebugMode(false);

        MobclickAgent.setCatchUncaughtExceptions(false);

    }

    public static void init(Context mContext) {
        mContext = mContext.getApplicationContext();
        configureAnalytics();
    }

    public static void onPageResume(Context c, CharSequence name) {
        // Appending an empty string turns the CharSequence into a String; a null name becomes the
        // text "null".
        MobclickAgent.onPageStart(name + "");
        MobclickAgent.onResume(c);
    }

    public static void reportError(Context mContext, String error) {
        MobclickAgent.reportError(mContext, error);
    }

    public static void reportError(Context mContext, Throwable error) {
        MobclickAgent.reportError(mContext, error);
    }

    public static void onKillProcess(Context mContext) {
        MobclickAgent.onKillProcess(mContext);
    }

    public static void onPagePause(Context c, CharSequence name) {
        MobclickAgent.onPageEnd(name + "");
        MobclickAgent.onPause(c);
    }
}
