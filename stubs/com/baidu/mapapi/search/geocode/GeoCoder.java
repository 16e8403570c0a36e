// Stand-in for the Baidu geocoder (a server, not rebuilt): hands the address on to the platform's
// android.location.Geocoder and reports its first result, or an error when there is none.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result;
        try {
            List<Address> found = new Geocoder(SDKInitializer.getContext())
                    .getFromLocationName(option.address, 1);
            if (found == null || found.isEmpty()) {
                result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.address, null);
            } else {
                Address first = found.get(0);
                result = new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.address,
                        new LatLng(first.getLatitude(), first.getLongitude()));
            }
        } catch (IOException e) {
            result = new GeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, option.address, null);
        }
        if (listener != null) {
            listener.onGetGeoCodeResult(result);
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
