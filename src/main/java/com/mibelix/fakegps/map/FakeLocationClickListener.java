/*
 * Click handler for the fake-location button that collapses the menu and centers on the chosen
 * mock point.
 */
package com.mibelix.fakegps.map;

import android.view.View;

class FakeLocationClickListener implements View.OnClickListener {
	private final AnnotatedMapFragment owner;

	FakeLocationClickListener(final AnnotatedMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.moveToSelected();
	}
}
