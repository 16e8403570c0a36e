/*
 * Rx Action1 that, given an EmptyMarker, clears HomeActivity's running flag, resets the start
 * button text, hides the location button and empties the fragment back stack. The marker's
 * contents are never read.
 */
package com.mibelix.fakegps.ui;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mibelix.fakegps.R;
import com.mibelix.fakegps.model.EmptyMarker;

import rx.functions.Action1;

/**
 * Puts HomeActivity back into the stopped state when an EmptyMarker arrives.
 */
class ServiceStoppedAction
        implements Action1<EmptyMarker> {

    final HomeActivity activity;

    ServiceStoppedAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(EmptyMarker emptyMarker) {
        // Steps run in order; an exception stops the remaining steps and is not reported.
        try {
            // The flag is cleared first, so it shows the stopped state even if a later UI step
            // throws.
            activity.serviceRunning = false;
            activity.startButton.setText(R.string.start_service);
            activity.locationButton.setVisibility(View.GONE);
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ignored) {}
    }
}
