/*
 * Click handler for the my-location button that restarts a one-shot locate and collapses the menu.
 */
package com.mibelix.fakegps.map;

import android.view.View;

class MyLocationClickListener implements View.OnClickListener {
	private final AnnotatedMapFragment owner;

	MyLocationClickListener(final AnnotatedMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.refreshLocation();
	}
}
