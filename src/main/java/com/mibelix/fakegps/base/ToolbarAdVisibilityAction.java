/*
 * Applies BooleanValue ad events to a BaseToolbarActivity. Enabling shows the banner; disabling
 * hides it and stops loading. adEnabled records the choice, so onResume requests a new ad only
 * while ads are enabled.
 */
package com.mibelix.fakegps.base;

import android.view.View;

import com.mibelix.fakegps.model.BooleanValue;

import rx.functions.Action1;

class ToolbarAdVisibilityAction implements Action1 {
    final BaseToolbarActivity activity;
    ToolbarAdVisibilityAction(BaseToolbarActivity activity){
        this.activity = activity;
    }
    public void handleState(BooleanValue state){
        if(state.isEnabled()) {
            activity.adEnabled = true;
            activity.adView.setVisibility(View.VISIBLE);
        } else {
            activity.adEnabled = false;
            activity.adView.setVisibility(View.GONE);
            activity.adView.stopLoading();
        }
    }

    @Override
    public void call(Object o) {
        handleState((BooleanValue)o);
    }
}
