/*
 * Pans the map to a clicked search suggestion by reading the latitude and longitude strings from
 * the adapter's cursor row; key selection keeps the default handling.
 */
package com.mibelix.fakegps.map;

import android.database.Cursor;
import android.support.v7.widget.SearchView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

class SuggestionListener implements SearchView.OnSuggestionListener {

	private final MapFragment owner;

	SuggestionListener(final MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		// Any failure while reading or parsing the row is printed and ignored, and the click is
		// still reported as handled.
		try {
			Cursor cursor = (Cursor) this.owner.suggestionAdapter.getItem(position);
			String lat = cursor.getString(cursor.getColumnIndex("latitude"));
			String lng = cursor.getString(cursor.getColumnIndex("longitude"));
			// The values were written as strings by onGetGeoCodeResult, so they are parsed back
			// into doubles here.
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
			this.owner.baiduMap.animateMapStatus(msu);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return true;
	}
}
