/*
 * Click listener that only forwards to showMapFragment on the HomeActivity_ it holds, and does not
 * read the clicked view.
 */
package com.mibelix.fakegps.ui;

import android.view.View;

/**
 * Click handler that opens the map (showMapFragment) on the HomeActivity_ it holds.
 */
class HomeLocationClickListener
        implements View.OnClickListener {

    final HomeActivity_ activity;

    HomeLocationClickListener(HomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMapFragment();
    }
}
