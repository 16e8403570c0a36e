/*
 * Opens the home screen with the map requested when the overlay is tapped, ignoring taps that
 * UiUtils reports as a fast double click; the new-task flag is needed because the start comes from
 * a service, not an activity.
 */
package com.mibelix.fakegps.service;

import android.content.Intent;
import android.view.View;

import com.mibelix.fakegps.ui.HomeActivity_;
import com.mibelix.util.UiUtils;

class FloatClickListener implements View.OnClickListener {

    final FakeGpsService service;

    FloatClickListener(FakeGpsService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isFastDoubleClick())
            HomeActivity_.builder(service)
                    .extra("key_show_map", true)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start();
    }
}
