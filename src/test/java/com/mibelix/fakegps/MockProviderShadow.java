/*
 * Test providers are tracked in a thread-safe set. addTestProvider adds a name unless mocking is
 * switched off, and removeTestProvider drops it. Every other provider call first checks that the
 * name is present.
 */
package com.mibelix.fakegps;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Robolectric's LocationManager keeps no test providers. This shadow gives it the platform's
 * behaviour for them: a location set on a test provider becomes its last known location; an unknown
 * provider is refused with IllegalArgumentException, and registration with SecurityException when
 * the app is not allowed to mock locations.
 */
@Implements(LocationManager.class)
public class MockProviderShadow extends ShadowLocationManager {

    /**
     * Static and volatile: a single switch for every shadow instance, visible across threads,
     * which keeps its last value until it is changed.
     */
    public static volatile boolean mockLocationAllowed = true;

    private final Set<String> testProviders = ConcurrentHashMap.newKeySet();

    @Implementation
    protected void addTestProvider(String provider, android.location.provider.ProviderProperties properties, Set<String> extraAttributionTags) {
        if (!mockLocationAllowed) {
            throw new SecurityException("not allowed to perform MOCK_LOCATION");
        }
        // Adding the same name twice still leaves a single entry.
        testProviders.add(provider);
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        check(provider);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        check(provider);
        // Delegates to ShadowLocationManager, so getLastKnownLocation for this provider then
        // returns this location.
        setLastKnownLocation(provider, location);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        check(provider);
        testProviders.remove(provider);
    }

    /**
     * Public so that tests can check directly whether a provider was registered.
     */
    public boolean hasTestProvider(String provider) {
        return testProviders.contains(provider);
    }

    private void check(String provider) {
        if (!testProviders.contains(provider)) {
            throw new IllegalArgumentException("provider doesn't exist: " + provider);
        }
    }
}
