/*
 * Gives tests control over process-wide state that Robolectric leaves in place between tests.
 * Static singletons are nulled by reflection so that the next getInstance builds them anew. Queued
 * main-looper work is run while polling, and window views can be searched for text. Process exit
 * is intercepted through a temporary SecurityManager.
 */
package com.mibelix.fakegps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.util.GlobalDataStore;
import com.mibelix.util.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps the app's static singletons from one test to the next: each test class calls
 * reset() after its tests, so the next one starts the app as on a fresh install, with no toast
 * left in SuperToast's queue.
 */
public final class TestSupport {

    public static void reset() throws Exception {
        clear(AppConfig.class, "instance");
        // Called with no context only to reach an existing store; the null check covers the case
        // where none is returned.
        GlobalDataStore store = GlobalDataStore.getInstance(null);
        if (store != null) {
            // Closes the store's open database before the singleton is dropped, so no handle to it
            // stays open into the next test.
            Object dbManager = ReflectionHelpers.getField(store, "dbManager");
            ((SQLiteDatabase) ReflectionHelpers.getField(dbManager, "database")).close();
        }
        clear(GlobalDataStore.class, "instance");
        clear(EventBus.class, "instance");
        SuperToast.cancelAllSuperToasts();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what the main looper has, waiting up to two seconds for check to hold. */
    public static void await(Check check) throws Exception {
        // The deadline is two seconds from now, and the loop always checks the condition once
        // before looking at it.
        long end = System.currentTimeMillis() + 2000;
        while (true) {
            // Idling runs every task already due on the main looper, such as posted toasts and UI
            // updates.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Whether a window on screen (a SuperToast, the floating window) shows this text. */
    public static boolean showsText(String text) {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (contains(view, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws e, uncaught, on a thread of its own, with System.exit refused; returns the status that
     * the default uncaught-exception handler asked for.
     */
    @SuppressWarnings("removal")
    public static int exitStatusAfter(final Throwable e) throws InterruptedException {
        // A one-element array, so the anonymous SecurityManager can write the code back.
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that every other permission is granted while this manager is
            // installed.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // The code is recorded before exit is refused, so the process never ends and the
                // exception surfaces on the crashing thread instead.
                status[0] = code;
                throw new SecurityException("exit refused in tests");
            }
        });
        try {
            // A fresh thread lets e go uncaught, so the default handler deals with it rather than
            // the test.
            Thread crashing = new Thread(() -> {
                if (e instanceof Error) {
                    throw (Error) e;
                }
                // Any Throwable that is neither an Error nor a RuntimeException fails this cast,
                // and the resulting ClassCastException becomes the uncaught one.
                throw (RuntimeException) e;
            });
            crashing.start();
            // join returns only after the handler has finished on that thread, so status is set by
            // then.
            crashing.join();
        } finally {
            // Restored in finally, so later tests run without the refusing manager.
            System.setSecurityManager(previous);
        }
        // Stays -1 if the handler never asked to exit.
        return status[0];
    }

    public interface Check {
        boolean holds() throws Exception;
    }
}
