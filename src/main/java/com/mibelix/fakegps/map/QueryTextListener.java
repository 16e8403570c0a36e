/*
 * Sends a submitted non-empty query to the fragment's geocoder, using the text as both city and
 * address; text changes are left to the search view's default handling.
 */
package com.mibelix.fakegps.map;

import android.support.v7.widget.SearchView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

class QueryTextListener implements SearchView.OnQueryTextListener {

	private final MapFragment owner;

	QueryTextListener(final MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (query != null && query.length() > 0) {
			this.owner.geoCoder.geocode(new GeoCodeOption().city(query).address(query));
		}
		// true marks the submit as handled, empty queries included.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
}
