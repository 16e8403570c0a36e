/*
 * Installs a singleton as the default handler for uncaught exceptions and reports each crash
 * through AnalyticsHelper. In debug mode it first appends a header with device, package, version
 * and time, plus the stack trace, to the error log. For out-of-memory errors or in debug mode it
 * starts a toast thread and waits three seconds so the message can appear. It then notifies
 * analytics and exits with status 1. init must run before any crash, since the context it stores
 * is used throughout.
 */
package com.mibelix.fakegps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.mibelix.fakegps.util.AnalyticsHelper;
import com.mibelix.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 全局崩溃监听器
 *
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    Context context;

    private CrashHandler() {
    }

    static CrashHandler getInstance() {
        return instance;
    }

    void init(Context context) {
        this.context = context;
        // The check stops a repeated init from setting itself again; any previous default handler
        // is neither kept nor called.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        String stackTrace = Log.getStackTraceString(e);
        if (AppConfig.DebugMode.enabled) {
            Log.e("fakegps", CrashHandler.class + " uncaughtException", e);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
            String modelMessage = "Product Model: ["
                    + Build.MODEL
                    + "," + Build.VERSION.SDK_INT
                    + "," + Build.VERSION.RELEASE
                    + "]";
            String message;
            // If package info cannot be read, the catch writes a shorter header without the
            // package and version fields.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                StringBuilder sb = new StringBuilder();
                sb.append("APP:");
                sb.append(modelMessage);
                sb.append(" PACKAGE:");
                sb.append(context.getPackageName());
                sb.append(" VERSION:");
                sb.append(packageInfo.versionName);
                sb.append(" VERSION_CODE:");
                sb.append(packageInfo.versionCode);
                sb.append("=");
                sb.append(sdf.format(Calendar.getInstance().getTime()));
                sb.append("=");
                sb.append("\n");
                sb.append(stackTrace);
                message = sb.toString();
                FileUtils.writeFile(AppConfig.Paths.errorLogPath, message, true);
            } catch (Exception e1) {
                StringBuilder sb = new StringBuilder();
                sb.append("APP:");
                sb.append(modelMessage);
                sb.append("=");
                sb.append(sdf.format(Calendar.getInstance().getTime()));
                sb.append(" =");
                sb.append("\n ");
                sb.append(stackTrace);
                message = sb.toString();
                FileUtils.writeFile(AppConfig.Paths.errorLogPath, message, true);
            }
            // In debug mode the formatted text is reported; otherwise the Throwable itself is
            // reported.
            AnalyticsHelper.reportError(context, message);
        } else {
            AnalyticsHelper.reportError(context, e);
        }
        boolean isOutOfMemory = e instanceof OutOfMemoryError;
        if (isOutOfMemory || AppConfig.DebugMode.enabled) {
            new CrashToastThread(this, isOutOfMemory, stackTrace).start();
            // The sleep gives the toast thread time to show its message before System.exit ends
            // the process.
            try {
                Thread.sleep(3000);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        AnalyticsHelper.onKillProcess(context);
        System.exit(1);
    }
}
