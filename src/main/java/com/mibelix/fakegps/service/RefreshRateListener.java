/*
 * Stores a new push interval from the bus as given; the worker sleeps that many milliseconds from
 * its next loop on.
 */
package com.mibelix.fakegps.service;

import com.mibelix.fakegps.model.LongValue;

import rx.functions.Action1;

class RefreshRateListener implements Action1<LongValue> {

    final FakeGpsService service;

    RefreshRateListener(FakeGpsService service) {
        this.service = service;
    }

    @Override
    public void call(LongValue longValue) {
        service.refreshRate = longValue.getMillis();
    }
}
