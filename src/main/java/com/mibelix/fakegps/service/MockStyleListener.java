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
        if (service.mockThread != null && service.mockThread.isAlive()) {
            service.mockThread.interrupt();
            try {
                // The old worker removes its provider on the way out, before the new one is set.
                service.mockThread.join();
            } catch (InterruptedException ignored) {
            }
        }
        service.mockProvider = stringValue.getValue();
        service.mockThread = service.new MockLocationThread();
        service.mockThread.start();
    }
}
