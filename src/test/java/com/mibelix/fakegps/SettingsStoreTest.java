/*
 * Robolectric tests of GlobalDataStore and of how AppConfig uses it at start-up. Values written
 * through the store must survive a simulated restart. A stored version different from the app's
 * makes the next start a first run, with ads switched back on.
 */
package com.mibelix.fakegps;

import android.app.Application;

import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.util.GlobalDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** The app starting again on the same data: new singletons, the Application's onCreate. */
    private GlobalDataStore restart() throws Exception {
        // Reset runs before onCreate, so onCreate builds fresh singletons over the same on-disk
        // data.
        TestSupport.reset();
        app.onCreate();
        return GlobalDataStore.getInstance(app);
    }

    @Test
    public void valuesComeBackByKeyAndTypeAndOutliveARestart() throws Exception {
        GlobalDataStore store = GlobalDataStore.getInstance(app);
        store.putLong("count", 250);
        store.putBoolean("flag", true);
        // Writing the same key again replaces its value: 300, not 250, is read back.
        store.putLong("count", 300);

        store = restart();
        assertEquals(300, store.getLong("count", -1));
        assertTrue(store.getBoolean("flag", false));
        // Values are typed: a key written as a boolean reads as missing through getLong, and the
        // other way round.
        assertEquals("another type gives the default", -1, store.getLong("flag", -1));
        assertFalse(store.getBoolean("count", false));
        assertEquals(7, store.getLong("missing", 7));

        // An empty key is refused: both puts return false and the get falls back to its default.
        assertFalse(store.putLong("", 5));
        assertFalse(store.putBoolean("", true));
        assertEquals(9, store.getLong("", 9));
    }

    /** A later run of the app: not a first run, ads switched off, the given version stored. */
    private GlobalDataStore laterRunAfter(long storedVersion) throws Exception {
        GlobalDataStore store = GlobalDataStore.getInstance(app);
        store.putBoolean("isFirstRun", false);
        store.putLong("version", storedVersion);
        store.putBoolean("has_adv", false);
        return restart();
    }

    @Test
    public void aChangedVersionIsAFirstRunAgainWithAdsOn() throws Exception {
        // Stored version 0 differs from the app's 1, so the restart counts as a first run and
        // stores 1.
        GlobalDataStore store = laterRunAfter(0);
        assertTrue(AppConfig.getInstance().getHasAdv());
        assertTrue(store.getBoolean("isFirstRun", false));
        assertEquals(1, store.getLong("version", 0));
    }

    @Test
    public void theSameVersionKeepsTheStoredAdChoice() throws Exception {
        // Stored version 1 equals the app's, so has_adv keeps the false written before the
        // restart.
        laterRunAfter(1);
        assertFalse(AppConfig.getInstance().getHasAdv());
    }
}
