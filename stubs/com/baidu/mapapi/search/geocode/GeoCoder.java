// Stand-in for the Baidu geocoder (a server, not rebuilt): hands the address on to the platform's
// android.location.Geocoder and reports its first result, or an error when there is none.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    private final Geocoder geocoder = new Geocoder(SDKInitializer.getContext());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * This always returns true, whereas the Baidu SDK returns whether the request could be sent;
     * any failure shows up only later, through the listener.
     */
    public boolean geocode(final GeoCodeOption option) {
        geocoder.getFromLocationName(option.address, 1,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> found) {
                        if (found.isEmpty()) {
                            report(new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.address, null));
                        } else {
                            Address first = found.get(0);
                            report(new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.address,
                                    new LatLng(first.getLatitude(), first.getLongitude())));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        report(new GeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, option.address, null));
                    }
                });
        return true;
    }

    private void report(GeoCodeResult result) {
        if (listener != null) {
            listener.onGetGeoCodeResult(result);
        }
    }

    /**
     * Only the listener is cleared, so report quietly discards a reply that arrives after this.
     */
    public void destroy() {
        listener = null;
    }
}
