package com.mibelix.fakegps.service;

import com.mibelix.fakegps.model.StringValue;

import rx.functions.Action1;

class MockStyleListener implements Action1<StringValue> {

    final FakeGpsService service;

    MockStyleListener(FakeGpsService service) {
        this.service = service;
    }

    @Override
    public void call(StringValue stringValue) {
        service.mockProvider = stringValue.getValue();
        if (service.mockThread != null && service.mockThread.isAlive()) {
            service.mockThread.interrupt();
        }
        service.mockThread = service.new MockLocationThread();
        service.mockThread.start();
    }
}
