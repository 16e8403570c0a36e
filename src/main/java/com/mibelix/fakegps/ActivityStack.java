/*
 * Keeps a process-wide, synchronized list of open activities; adding skips null and activities
 * already present, and removing skips null and activities not present.
 */
package com.mibelix.fakegps;

import android.app.Activity;

import java.util.Stack;

/**
 * 用于管理打开的页面的堆栈
 *
 */
public final class ActivityStack {

    private static Stack activities;

    static {
        activities = new Stack();
    }

    public static synchronized void addActivity(Activity activity) {
        if ((activity != null) && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        if ((activity != null) && activities.contains(activity)) {
            activities.remove(activity);
        }
    }
}
