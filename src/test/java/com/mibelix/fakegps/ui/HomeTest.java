/*
 * Robolectric tests of HomeActivity_ and the service it controls. btnService is expected to
 * alternate between starting and stopping FakeGpsService_, with its label and the visibility of
 * btnSettingLocation following each state. Destroying a created service must bring Home back to
 * its stopped state and pop the map fragment. The last test checks that a destroyed Home leaves
 * the EventBus, both through its serviceRunning flag and through SubscriptionManager's static map.
 * tearDown destroys any service a test left in the field, then resets TestSupport.
 */
package com.mibelix.fakegps.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.mibelix.fakegps.MockProviderShadow;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.SubscriptionManager;
import com.mibelix.fakegps.TestSupport;
import com.mibelix.fakegps.map.AnnotatedMapFragment;
import com.mibelix.fakegps.model.EmptyMarker;
import com.mibelix.fakegps.service.FakeGpsService_;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockProviderShadow.class)
public class HomeTest {

    /**
     * Held only by the test that creates the service; it is set to null after an explicit destroy
     * so tearDown skips it.
     */
    private ServiceController<FakeGpsService_> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        TestSupport.reset();
    }

    @Test
    public void btnServiceStartsAndStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        Button start = (Button) home.findViewById(R.id.btnService);

        start.performClick();
        // Robolectric records the start request rather than running the service, so only the
        // intent's target is checked here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FakeGpsService_.class.getName(), started.getComponent().getClassName());
        assertEquals("Stop", start.getText().toString());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.btnSettingLocation).getVisibility());

        start.performClick();
        // The second click must send a stop request for the same service class.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(FakeGpsService_.class.getName(), stopped.getComponent().getClassName());
        assertEquals("Start", start.getText().toString());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.btnSettingLocation).getVisibility());
    }

    @Test
    public void destroyedServiceReturnsHomeToStoppedAndPopsTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        Button start = (Button) home.findViewById(R.id.btnService);
        start.performClick();
        // The service is actually created here, so that destroying it below reaches Home the way a
        // real stop does.
        service = Robolectric.buildService(FakeGpsService_.class, shadowOf(app).getNextStartedService()).create();

        home.findViewById(R.id.btnSettingLocation).performClick();
        // Runs the fragment transaction queued by the click before the map fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layoutContent) instanceof AnnotatedMapFragment);

        // Destroying the service is expected to post an EmptyMarker, which Home handles; idling
        // runs the queued work, such as popping the map fragment.
        service.destroy();
        service = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.layoutContent));
        assertEquals("Start", start.getText().toString());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.btnSettingLocation).getVisibility());
    }

    @Test
    public void destroyedHomeLeavesTheBus() {
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity_ home = controller.get();
        // Puts Home into the running state, so a handled EmptyMarker would show as serviceRunning
        // turning false.
        home.findViewById(R.id.btnService).performClick();
        // Drives the full lifecycle down to destroy, where Home is expected to unsubscribe.
        controller.pause().stop().destroy();

        EventBus.getDefault().post(new EmptyMarker());
        // The flag stays true only if the destroyed Home no longer received the EmptyMarker posted
        // just above.
        assertTrue("a destroyed Home no longer handles EmptyMarker", home.serviceRunning);
        // Reads SubscriptionManager's private static map keyed by context, to check that the
        // destroyed activity is not still held there.
        Map<?, ?> byContext = ReflectionHelpers.getStaticField(SubscriptionManager.class, "subscriptionsByContext");
        assertFalse("the destroyed Home is not kept", byContext.containsKey(home));
    }
}
