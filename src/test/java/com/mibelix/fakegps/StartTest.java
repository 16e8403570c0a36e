/*
 * Robolectric tests of the app's first screen. Launching HomeActivity_ through its full lifecycle
 * also starts the application, so start-up state is checked alongside the layout. The button
 * states follow whether the service is reported as running.
 */
package com.mibelix.fakegps;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.service.FakeGpsService_;
import com.mibelix.fakegps.ui.HomeActivity_;
import com.mibelix.fakegps.util.GlobalDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void homeOpensStoppedWithToolbarMenuAndBanner() {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        View decor = home.getWindow().getDecorView();

        // The application object is MibelixApplication_, so its start-up, including AppConfig's
        // init, has run before these checks.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MibelixApplication_);
        assertTrue(AppConfig.getInstance().isInitialized());
        assertEquals("1.0", AppConfig.getInstance().getVersionName());
        // On a fresh install the stored version is written as 1, matching version name 1.0.
        assertEquals(1L, GlobalDataStore.getInstance(home).getLong("version", 0));

        Toolbar toolbar = (Toolbar) decor.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_setting));
        assertNotNull(toolbar.getMenu().findItem(R.id.action_about));
        // Ads are on by default, so the banner is visible.
        assertEquals(View.VISIBLE, decor.findViewById(R.id.adView).getVisibility());
        // Stopped state: the service button reads Start and the location button is hidden.
        assertEquals("Start", ((Button) home.findViewById(R.id.btnService)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.btnSettingLocation).getVisibility());
    }

    @Test
    public void homeOpensStartedWhileTheServiceRuns() {
        // Registers FakeGpsService_ as a running service in the shadow ActivityManager before Home
        // is built, so Home's start-up check sees it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), FakeGpsService_.class);
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(Collections.singletonList(running));

        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The running state mirrors the stopped one: the button reads Stop and the location button
        // is shown.
        assertEquals("Stop", ((Button) home.findViewById(R.id.btnService)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnSettingLocation).getVisibility());
    }
}
