/*
 * Applies a confirmed long-press point: it becomes the selected location, the marker is created on
 * first use or moved otherwise, and the point is converted with gcjDecrypt before being posted as
 * a LocationEvent and saved to the "latLng" preferences. MapFragment reads these saved values and
 * converts them back on startup.
 */
package com.mibelix.fakegps.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.mibelix.fakegps.bean.CoordinatePair;
import com.mibelix.fakegps.model.LocationEvent;
import com.mibelix.fakegps.util.CoordTransform;
import com.mibelix.util.EventBus;

class MockLocationConfirmListener implements MaterialDialog.SingleButtonCallback {

	private final MapFragment owner;
	final LatLng location;

	MockLocationConfirmListener(final MapFragment owner, final LatLng location) {
		this.owner = owner;
		this.location = location;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		// Set first, so moveToSelected targets this point even before the marker exists.
		this.owner.selectedLatLng = this.location;
		if (this.owner.marker == null) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions
					.position(this.location)
					.icon(this.owner.markerIcon)
					.zIndex(9)
					.draggable(true);
			this.owner.marker = (Marker) this.owner.baiduMap.addOverlay(markerOptions);
		} else {
			this.owner.marker.setPosition(this.location);
		}
		// The converted pair, not the on-map point, is both broadcast and persisted.
		CoordinatePair xy = CoordTransform.gcjDecrypt(this.location.latitude, this.location.longitude);
		double latitude = xy.getLatitude();
		double longitude = xy.getLongitude();
		EventBus.getDefault().post(new LocationEvent(latitude, longitude));
		//持久化存储
		SharedPreferences pref = this.owner.getContext().getSharedPreferences("latLng",
				Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = pref.edit();
		// Narrowed to float for storage, so saved values keep only about seven significant digits.
		editor.putFloat("latitude", (float) latitude);
		editor.putFloat("longitude", (float) longitude);
		// apply writes asynchronously and reports no failure.
		editor.apply();
	}
}
