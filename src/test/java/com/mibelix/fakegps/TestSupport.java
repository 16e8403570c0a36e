package com.mibelix.fakegps;

import android.os.Looper;

import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.util.GlobalDataStore;
import com.mibelix.util.EventBus;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps the app's static singletons from one test to the next: each test class calls
 * reset() after its tests, so the next one starts the app as on a fresh install.
 */
public final class TestSupport {

    public static void reset() throws Exception {
        clear(AppConfig.class, "instance");
        clear(GlobalDataStore.class, "instance");
        clear(EventBus.class, "instance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what the main looper has, waiting up to two seconds for check to hold. */
    public static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + 2000;
        while (true) {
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

    public interface Check {
        boolean holds() throws Exception;
    }
}
