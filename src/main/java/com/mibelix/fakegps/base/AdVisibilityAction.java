/*
 * Applies BooleanValue ad events to a BasePreferenceActivity. Enabling sets adEnabled and shows
 * the banner. Disabling hides the banner, stops loading and clears adEnabled, so onResume does not
 * reload it.
 */
package com.mibelix.fakegps.base;

import android.view.View;

import com.mibelix.fakegps.model.BooleanValue;

import rx.functions.Action1;

class AdVisibilityAction implements Action1 {
    final BasePreferenceActivity activity;
    AdVisibilityAction(BasePreferenceActivity activity){
        this.activity = activity;
    }
    public void handleState(BooleanValue state){
        if( state.isEnabled() ) {
            activity.adEnabled = true;
            activity.adView.setVisibility(View.VISIBLE);
        }
        else {
            activity.adView.setVisibility(View.GONE);
            activity.adView.stopLoading();
            activity.adEnabled = false;
        }
    }

    @Override
    public void call(Object o) {
        // The cast holds because the subscription is made with toObservable(BooleanValue.class).
        handleState((BooleanValue)o);
    }
}
