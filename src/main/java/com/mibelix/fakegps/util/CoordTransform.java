/*
 * Converts coordinate pairs with a polar transform. The point is treated as a plane vector of
 * longitude and latitude, its length and angle get small sine and cosine corrections, and a fixed
 * offset is added. gcjDecrypt removes the offset first and then applies the corrections with the
 * opposite sign.
 */
package com.mibelix.fakegps.util;

import com.mibelix.fakegps.bean.CoordinatePair;

public class CoordTransform {
    public static double pi = 3.14159265358979324;
    public static double xPi = pi * 3000.0 / 180.0;
    public static double semiMajorAxis = 6378245.0;
    public static double eccentricitySq = 0.00669342162296594323;

    public static CoordinatePair gcjEncrypt(double lat, double lon) {
        // The corrections use the input point's own latitude and longitude. Decoding evaluates
        // them at the shifted point instead, so a round trip comes back close to the input, not
        // exactly at it.
        double sqrtR = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(xPi * lat);

        double atanR = Math.atan2(lat, lon) + 0.000003 * Math.cos(xPi * lon);

        double encLon = Math.cos(atanR) * sqrtR + 0.0065;

        double encLat = sqrtR * Math.sin(atanR) + 0.006;

        // Latitude comes first, matching the parameter order.
        return new CoordinatePair(encLat, encLon);
    }

    public static CoordinatePair gcjDecrypt(double gcjLat, double gcjLon) {

        double bigLon = gcjLon - 0.0065;
        double bigLat = gcjLat - 0.006;

        double sqrtR = Math.sqrt(bigLon * bigLon + bigLat * bigLat) - 0.00002 * Math.sin(bigLat * xPi);

        double atanR = Math.atan2(bigLat, bigLon) - 0.000003 * Math.cos(bigLon * xPi);

        double lon = sqrtR * Math.cos(atanR);

        double lat = sqrtR * Math.sin(atanR);

        return new CoordinatePair(lat, lon);
    }

}
