package com.mibelix.fakegps.ui;

import android.view.View;

/**
 * Click handler that calls toggleService on the HomeActivity_ it holds.
 */
class HomeStartClickListener
        implements View.OnClickListener {

    final HomeActivity_ activity;

    HomeStartClickListener(HomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleService();
    }
}
