/*
 * Applies a show-or-hide overlay event from the bus by storing the flag on the service and then
 * refreshing the overlay's visibility.
 */
package com.mibelix.fakegps.service;

import com.mibelix.fakegps.model.BooleanWrapper;

import rx.functions.Action1;

class FloatVisibilityListener implements Action1<BooleanWrapper> {

    final FakeGpsService service;

    FloatVisibilityListener(FakeGpsService service) {
        this.service = service;
    }

    @Override
    public void call(BooleanWrapper booleanWrapper) {
        service.showFloat = booleanWrapper.isEnabled();
        service.updateFloatVisibility();
    }
}
