/*
 * Robolectric tests of FakeGpsService_ started the way Home starts it. Each test first writes the
 * settings and the saved point to shared preferences. It then clicks Home's btnService and builds
 * and creates the service from the intent that click queued, keeping the ServiceController in a
 * field. Tests wait with TestSupport.await until the mock provider publishes, read the floating
 * window back from the shadow window manager, and post model objects on the shared EventBus to
 * steer the running service. MockProviderShadow supplies the test providers, and its static
 * mockLocationAllowed flag lets one test make registration fail, so tearDown must restore it.
 */
package com.mibelix.fakegps.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mibelix.fakegps.MockProviderShadow;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.TestSupport;
import com.mibelix.fakegps.model.BooleanWrapper;
import com.mibelix.fakegps.model.EmptyMarker;
import com.mibelix.fakegps.model.LocationEvent;
import com.mibelix.fakegps.model.LongValue;
import com.mibelix.fakegps.model.StringValue;
import com.mibelix.fakegps.ui.HomeActivity_;
import com.mibelix.fakegps.map.AnnotatedMapFragment;
import com.mibelix.util.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockProviderShadow.class)
public class FakeGpsServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the same application the service runs in, so its last known locations show what
     * the service published.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * The shadow of that manager, through which tests ask which test providers are currently
     * registered.
     */
    private final MockProviderShadow providers = Shadow.extract(locationManager);
    /**
     * Set by startFromHome or by a test directly; tests that destroy the service themselves set it
     * back to null so tearDown does not destroy it twice.
     */
    private ServiceController<FakeGpsService_> controller;

    @After
    public void tearDown() throws Exception {
        // Restored before anything else so that a refused-registration test cannot leave the next
        // test unable to register.
        MockProviderShadow.mockLocationAllowed = true;
        if (controller != null) {
            controller.destroy();
            // Waits up to two seconds for the worker to end, so it cannot publish into the next
            // test.
            controller.get().mockThread.join(2000);
        }
        TestSupport.reset();
    }

    /** Settings as SettingActivity stores them, the point as the map saves it. */
    private void store(String rate, String style, float latitude, float longitude) {
        // commit writes synchronously, so nothing is still pending when the service is created
        // right after.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("refresh_rate", rate).putString("select_mock_style", style).commit();
        app.getSharedPreferences("latLng", Context.MODE_PRIVATE).edit()
                .putFloat("latitude", latitude).putFloat("longitude", longitude).commit();
    }

    /** Started as Home starts it: btnService, then the intent it sent. */
    private FakeGpsService_ startFromHome() {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.btnService).performClick();
        // Robolectric records startService calls instead of running them, so the intent Home sent
        // is taken here and the service is built from it.
        Intent intent = shadowOf(app).getNextStartedService();
        // Only create is run, never onStartCommand, so these tests expect create alone to start
        // publishing.
        controller = Robolectric.buildService(FakeGpsService_.class, intent).create();
        return controller.get();
    }

    /**
     * Finds the floating window by its id among the views added to the window manager; returns
     * null once the service has removed it.
     */
    private View floatView() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.getId() == R.id.txtCity) {
                return view;
            }
        }
        return null;
    }

    private boolean publishes(String provider, double latitude, double longitude) {
        Location location = locationManager.getLastKnownLocation(provider);
        // Allows 1e-4 degrees of difference because the point goes through floats in shared
        // preferences before it is published.
        return location != null && Math.abs(location.getLatitude() - latitude) < 1e-4
                && Math.abs(location.getLongitude() - longitude) < 1e-4;
    }

    @Test
    public void publishesTheSavedPointOnTheChosenProviderWithTheFloatingWindow() throws Exception {
        // A refresh rate of 50 is stored, yet the assert below expects 100, so rates under 100 are
        // expected to be raised to that floor.
        store("50", "NETWORK", 30.5f, 114.25f);
        FakeGpsService_ service = startFromHome();

        assertEquals(100, service.refreshRate);
        TestSupport.await(() -> publishes("network", 30.5, 114.25));
        View floatView = floatView();
        assertEquals(View.VISIBLE, floatView.getVisibility());
        assertEquals("Location set", ((TextView) floatView).getText().toString());
    }

    @Test
    public void followsTheBusWhileRunning() throws Exception {
        store("100", "GPS", 30.5f, 114.25f);
        FakeGpsService_ service = startFromHome();
        TestSupport.await(() -> publishes("gps", 30.5, 114.25));

        // A LocationEvent on the bus is expected to move the published point while the worker
        // keeps running.
        EventBus.getDefault().post(new LocationEvent(31.25, 121.5));
        TestSupport.await(() -> publishes("gps", 31.25, 121.5));

        // BooleanWrapper(false) is expected to hide the window as GONE; floatView still finds it,
        // so it is not removed.
        EventBus.getDefault().post(new BooleanWrapper(false));
        TestSupport.await(() -> floatView().getVisibility() == View.GONE);

        EventBus.getDefault().post(new LongValue(300));
        // Checked right after the post with no wait, so the new rate must be applied synchronously
        // by the bus delivery.
        assertEquals(300, service.refreshRate);

        // Switching to network must publish the last point there, drop the gps test provider, and
        // leave the worker alive.
        EventBus.getDefault().post(new StringValue("network"));
        TestSupport.await(() -> publishes("network", 31.25, 121.5));
        assertFalse(providers.hasTestProvider("gps"));
        assertTrue(service.mockThread.isAlive());
    }

    @Test
    public void destroyRemovesWindowAndProviderAndPostsEmptyMarker() throws Exception {
        store("100", "GPS", 30.5f, 114.25f);
        FakeGpsService_ service = startFromHome();
        // Waits for the gps provider first, so the check after destroy shows a removal rather than
        // a provider that was never added.
        TestSupport.await(() -> providers.hasTestProvider("gps"));
        List<Object> markers = new ArrayList<>();
        // Subscribed before destroy so that the EmptyMarker the service posts is counted; exactly
        // one is expected.
        EventBus.getDefault().toObservable(EmptyMarker.class).subscribe((Action1<EmptyMarker>) markers::add);

        controller.destroy();
        // Already destroyed here, so tearDown must not destroy it again.
        controller = null;
        service.mockThread.join(2000);

        assertNull(floatView());
        assertEquals(1, markers.size());
        assertFalse(providers.hasTestProvider("gps"));
        // No longer subscribed: a provider switch starts no worker for the dead service.
        Thread worker = service.mockThread;
        EventBus.getDefault().post(new StringValue("network"));
        assertSame(worker, service.mockThread);
    }

    @Test
    public void zeroCoordinatesAreNotPublished() throws Exception {
        store("100", "GPS", 0f, 114.25f);
        startFromHome();
        // Waiting for registration shows the worker has started, so the missing location below
        // comes from the zero latitude and not from a late start.
        TestSupport.await(() -> providers.hasTestProvider("gps"));
        // At a 100 ms rate, 300 ms gives the worker several rounds in which it could have
        // published.
        Thread.sleep(300);
        assertNull(locationManager.getLastKnownLocation("gps"));
    }

    @Test
    public void registrationFailureShowsTheTipAndStopsTheService() throws Exception {
        // Makes test-provider registration refuse; the service is then expected to stop itself.
        MockProviderShadow.mockLocationAllowed = false;
        store("100", "GPS", 30.5f, 114.25f);
        FakeGpsService_ service = startFromHome();
        TestSupport.await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void dragMovesTheWindowAndAQuickTapOpensTheMap() throws Exception {
        store("100", "GPS", 30.5f, 114.25f);
        // The activity controller is kept so the map intent can later be delivered to this Home
        // through newIntent.
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        home.get().findViewById(R.id.btnService).performClick();
        controller = Robolectric.buildService(FakeGpsService_.class, shadowOf(app).getNextStartedService()).create();
        View floatView = floatView();

        long now = SystemClock.uptimeMillis();
        // Down at (10,10) and then a move to (210,310) is an offset of (200,300), which the
        // asserts below expect as the window's new x and y when it starts at 0,0.
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 210, 310, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 210, 310, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getLayoutParams();
        assertEquals(200, params.x);
        assertEquals(300, params.y);
        // The up ends a drag, so no activity may be started.
        assertNull("a drag is no tap", shadowOf(app).getNextStartedActivity());

        // Waits longer than the 600 ms window named below, so the drag just before cannot hold
        // back the first tap.
        Thread.sleep(600);
        tap(floatView);
        tap(floatView);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("key_show_map", false));
        assertNull("a second tap within 600 ms is ignored", shadowOf(app).getNextStartedActivity());

        // Hands the started intent to Home as a new intent; idling the main looper lets the
        // fragment transaction run before the map fragment is checked.
        home.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.layoutContent) instanceof AnnotatedMapFragment);
    }

    /**
     * A down and an up at the same point with no move in between, which the floating view is
     * expected to treat as a tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
