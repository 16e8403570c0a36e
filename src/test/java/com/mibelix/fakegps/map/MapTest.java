/*
 * Robolectric tests of the map screen reached from HomeActivity_. They cover locating the user,
 * restoring and saving the chosen point, placing it by long-press and confirm, the floating menu
 * buttons, and address search. Each test opens the map through the real Home buttons and feeds
 * input through the LocationManager and Geocoder shadows. Results are read from the fragment's
 * fields and the map's status, and tearDown resets the singletons so every test starts as on a
 * fresh install.
 */
package com.mibelix.fakegps.map;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.model.LatLng;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.TestSupport;
import com.mibelix.fakegps.bean.CoordinatePair;
import com.mibelix.fakegps.model.LocationEvent;
import com.mibelix.fakegps.ui.HomeActivity_;
import com.mibelix.fakegps.util.CoordTransform;
import com.mibelix.util.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same system service the app reads; its shadow feeds in locations and exposes the
     * registered listeners.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Home with the service running, then btnSettingLocation. */
    private MapFragment openMap() {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The service is started first because btnSettingLocation is only visible while the
        // service runs.
        home.findViewById(R.id.btnService).performClick();
        home.findViewById(R.id.btnSettingLocation).performClick();
        // The fragment transaction is committed asynchronously, so idling the main looper lets it
        // finish before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (MapFragment) home.getSupportFragmentManager().findFragmentById(R.id.layoutContent);
    }

    private void platformKnows(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20f);
        // Reports this fix as if it came from the GPS provider.
        shadowOf(locationManager).simulateLocation(location);
    }

    /** Long-press on the map (at its centre), then confirm. */
    private static void confirmLongPress(MapFragment map) {
        map.mapView.performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        assertEquals(latitude, point.latitude, 1e-6);
        assertEquals(longitude, point.longitude, 1e-6);
    }

    @Test
    public void locatesTheUserOnceAndCentresThere() {
        // The fix is known before the map opens, so the map's first locate request can be answered
        // from it.
        platformKnows(30.5, 114.25);
        MapFragment map = openMap();

        assertEquals(30.5, map.baiduMap.getLocationData().latitude, 1e-6);
        assertEquals(114.25, map.baiduMap.getLocationData().longitude, 1e-6);
        assertAt(30.5, 114.25, map.baiduMap.getMapStatus().target);
        // No listener remains, which means the map's location client unregistered after its first
        // fix rather than continuing to track.
        assertTrue("the client stopped after the fix", shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void restoresTheSavedPointAsAMarker() {
        // commit is used rather than apply, so the values are on disk before the map reads them.
        app.getSharedPreferences("latLng", Context.MODE_PRIVATE).edit()
                .putFloat("latitude", 30.5f).putFloat("longitude", 114.25f).commit();
        MapFragment map = openMap();

        // The saved pair is converted before display: 30.5, 114.25 as stored shows as 30.5063013,
        // 114.2564375 on the map.
        assertAt(30.5063013, 114.2564375, map.marker.getPosition());
        // assertSame: the selection and the marker share one LatLng object rather than two equal
        // copies.
        assertSame(map.selectedLatLng, map.marker.getPosition());
    }

    @Test
    public void noMarkerWhenAStoredCoordinateIsZero() {
        // A zero longitude on its own is enough for the saved pair to be ignored.
        app.getSharedPreferences("latLng", Context.MODE_PRIVATE).edit()
                .putFloat("latitude", 30.5f).putFloat("longitude", 0f).commit();
        MapFragment map = openMap();

        assertNull(map.marker);
        assertNull(map.selectedLatLng);
    }

    @Test
    public void longPressAndConfirmPlacesThenMovesTheMarkerPostsAndSaves() {
        MapFragment map = openMap();
        List<LocationEvent> events = new ArrayList<>();
        // Subscribed before any confirm, since the bus replays nothing to late subscribers.
        EventBus.getDefault().toObservable(LocationEvent.class).subscribe((Action1<LocationEvent>) events::add);

        platformKnows(30.5, 114.25);
        // My-location centres the map on the fix, so the long press at the centre picks 30.5,
        // 114.25.
        map.getView().findViewById(R.id.faBtnMyLocation).performClick();
        map.mapView.performLongClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertNull("cancel changes nothing", map.marker);
        assertTrue(events.isEmpty());

        confirmLongPress(map);
        assertAt(30.5, 114.25, map.marker.getPosition());
        // The marker stays in map coordinates, but the posted event carries their gcjDecrypt
        // result, so the map and the event differ.
        CoordinatePair decrypted = CoordTransform.gcjDecrypt(30.5, 114.25);
        assertEquals(1, events.size());
        assertEquals(decrypted.getLatitude(), events.get(0).getLatitude(), 1e-9);
        assertEquals(decrypted.getLongitude(), events.get(0).getLongitude(), 1e-9);
        // Idling lets queued work, including the save, finish before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The value is stored as a float, so the expected double is cast and compared with zero
        // tolerance.
        assertEquals((float) decrypted.getLatitude(),
                app.getSharedPreferences("latLng", Context.MODE_PRIVATE).getFloat("latitude", 0), 0f);

        // A second confirm at another place must reuse this same marker object.
        Object first = map.marker;
        platformKnows(31.25, 121.5);
        map.getView().findViewById(R.id.faBtnMyLocation).performClick();
        confirmLongPress(map);
        assertSame("the marker is moved, not added again", first, map.marker);
        assertAt(31.25, 121.5, map.marker.getPosition());
    }

    @Test
    public void menuButtonsLocatePanAndCollapse() throws Exception {
        MapFragment map = openMap();
        View myLocation = map.getView().findViewById(R.id.faBtnMyLocation);
        View fakeLocation = map.getView().findViewById(R.id.faBtnFakeLocation);

        // The menu is expanded first so the test can check that each button also collapses it.
        map.floatingMenu.expand();
        fakeLocation.performClick();
        assertFalse(map.floatingMenu.isExpanded());
        // No point has been chosen yet, so fake-location shows click_mock_no_data_tip in a window
        // instead of panning.
        TestSupport.await(() -> TestSupport.showsText(app.getString(R.string.click_mock_no_data_tip)));

        platformKnows(30.5, 114.25);
        map.floatingMenu.expand();
        myLocation.performClick();
        assertFalse(map.floatingMenu.isExpanded());
        assertAt(30.5, 114.25, map.baiduMap.getMapStatus().target);
        // Confirming at the centre makes 30.5, 114.25 the chosen point for the pan below.
        confirmLongPress(map);

        platformKnows(31.25, 121.5);
        myLocation.performClick();
        // The map is now at 31.25, 121.5, and fake-location must bring it back to the chosen 30.5,
        // 114.25.
        fakeLocation.performClick();
        assertAt(30.5, 114.25, map.baiduMap.getMapStatus().target);

        map.floatingMenu.expand();
        map.floatingMenu.requestFocus();
        map.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("back collapses the open menu", map.floatingMenu.isExpanded());
        // The menu consumes the back key, so the fragment stays added instead of being popped.
        assertTrue(map.isAdded());
    }

    /** The platform geocoder that the Baidu geocoder stand-in hands on to. */
    private static ShadowGeocoder platformGeocoder(MapFragment map) {
        // Reads the private geocoder field of the app's geocoder to reach the platform geocoder it
        // hands requests on to.
        return shadowOf((Geocoder) ReflectionHelpers.getField(map.geoCoder, "geocoder"));
    }

    private static Address place(double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    private static void clickSuggestion(SearchView searchView, int position) {
        AdapterView.OnItemClickListener click = ((android.widget.AutoCompleteTextView) searchView
                .findViewById(android.support.v7.appcompat.R.id.search_src_text)).getOnItemClickListener();
        // Null views are passed because the listener is expected to use only the position.
        click.onItemClick(null, null, position, position);
    }

    @Test
    public void searchSuggestsTheFoundPlaceAndPansThere() {
        MapFragment map = openMap();
        platformGeocoder(map).setFromLocation(Collections.singletonList(place(30.5, 114.25)));

        // Passing true submits the query, which runs the lookup and fills suggestionAdapter.
        map.searchView.setQuery("Wuhan", true);
        assertEquals(1, map.suggestionAdapter.getCount());
        clickSuggestion(map.searchView, 0);
        assertAt(30.5, 114.25, map.baiduMap.getMapStatus().target);

        // Position 3 is past the single suggestion, so the map must stay where it is without an
        // exception.
        clickSuggestion(map.searchView, 3);
        assertAt(30.5, 114.25, map.baiduMap.getMapStatus().target);
    }

    @Test
    public void searchFailureShowsTheTipAndAnEmptyQuerySendsNothing() throws Exception {
        MapFragment map = openMap();
        platformGeocoder(map).setFromLocation(Collections.<Address>emptyList());

        // An empty submitted query must not reach the geocoder, so no failure tip appears even
        // after idling.
        map.searchView.setQuery("", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TestSupport.showsText(app.getString(R.string.search_failed)));

        map.searchView.setQuery("Nowhere", true);
        assertEquals(0, map.suggestionAdapter.getCount());
        // The failure tip may appear later than the submit, so the check is polled.
        TestSupport.await(() -> TestSupport.showsText(app.getString(R.string.search_failed)));
    }
}
