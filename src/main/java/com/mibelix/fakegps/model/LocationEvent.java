/*
 * Event value holding a latitude and longitude that are set once by the constructor and then only
 * read through getters.
 */
package com.mibelix.fakegps.model;

/**
 * A chosen point, posted when the user confirms it on the map.
 */
public class LocationEvent {

	private double latitude;

	private double longitude;

	public LocationEvent(double latitude, double longitude) {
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
