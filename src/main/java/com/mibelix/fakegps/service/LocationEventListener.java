/*
 * Copies a chosen location from the bus into the service, where the worker picks it up on its next
 * push, and marks the overlay label as set when neither coordinate is 0.
 */
package com.mibelix.fakegps.service;

import com.mibelix.fakegps.R;
import com.mibelix.fakegps.model.LocationEvent;

import rx.functions.Action1;

class LocationEventListener implements Action1<LocationEvent> {

    final FakeGpsService service;

    LocationEventListener(FakeGpsService service) {
        this.service = service;
    }

    @Override
    public void call(LocationEvent locationEvent) {
        service.latitude = locationEvent.getLatitude();
        service.longitude = locationEvent.getLongitude();
        boolean hasSet = service.latitude != 0 && service.longitude != 0;
        if (hasSet) {
            service.cityText.setText(R.string.has_set);
        }
    }
}
