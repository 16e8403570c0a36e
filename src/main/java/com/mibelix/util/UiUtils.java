/*
 * UI helpers: hiding the keyboard for the focused view, spotting taps under 600 ms apart and
 * checking whether a service is running.
 */
package com.mibelix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class UiUtils {

	/**
	 * Shared by all callers, so a tap on one view quickly followed by a tap on another also counts
	 * as a double click.
	 */
	private static long lastClickTime;

	public static void hideSoftInput(Activity context) {
		try {
			InputMethodManager inputMgr = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focusView = context.getCurrentFocus();
			if (focusView != null) {
				inputMgr.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// The time is stored in both branches, so the window is measured from the latest tap: taps
		// at 0, 500 and 1000 ms give false, true and true.
		if (interval < 600) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}


	public static boolean isServiceRunning(Context context, Class cls) {
		return isServiceRunning(context, cls.getName());
	}

	public static boolean isServiceRunning(Context context, String serviceClassName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		// Compares full class names, which is what the Class overload passes in through getName.
		for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
			if ((runningServiceInfo.service.getClassName())
					.equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}
}
