// Stand-in for the Baidu map SDK (a renderer, not rebuilt): keeps what it is given, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    private MyLocationData locationData;
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0));
    private OnMapLongClickListener longClickListener;

    public void setMapType(int mapType) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Nothing is kept or shown here; the SDK draws the overlay on the map.
     */
    public Marker addOverlay(MarkerOptions options) {
        return new Marker(options.position);
    }

    /**
     * Jumps to the new centre at once, where the SDK animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = new MapStatus(update.target);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    boolean longClickAtCentre() {
        if (longClickListener == null) {
            return false;
        }
        longClickListener.onMapLongClick(mapStatus.target);
        return true;
    }
}
