/*
 * Immutable latitude and longitude pair: both fields are final, are set only by the constructor,
 * and are not range-checked.
 */
package com.mibelix.fakegps.bean;

/**
 * 一对经纬度
 */
public class CoordinatePair {

    private final double latitude;

    private final double longitude;

    public CoordinatePair(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
