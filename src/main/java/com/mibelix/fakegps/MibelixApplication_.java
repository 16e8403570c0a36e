/*
 * Stores itself in a static field, then runs the parent's onCreate, which sets up the libraries.
 */
package com.mibelix.fakegps;

public final class MibelixApplication_ extends MibelixApplication {

    private static MibelixApplication instance;

    private void initLibraries() {
    }

    @Override
    public void onCreate() {
        instance = this;
        initLibraries();
        super.onCreate();
    }
}
