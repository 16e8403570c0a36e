// Stand-in for the Baidu search SDK: the address to look up (the platform geocoder takes no city).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String address;

    /**
     * The city is dropped here, whereas Baidu uses it to narrow the search.
     */
    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
