package com.mibelix.fakegps.ui;

import android.view.View;

/**
 * Click handler that opens the map (showHomeFragment) on the HomeActivity_ it holds.
 */
class HomeStopClickListener
        implements View.OnClickListener {

    final HomeActivity_ activity;

    HomeStopClickListener(HomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showHomeFragment();
    }
}
