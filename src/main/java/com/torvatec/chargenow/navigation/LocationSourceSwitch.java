/*
 * Picks the location stream to use from a route-simulation flag. It is applied through flatMap on
 * that flag's stream: true selects the DataService location stream and false selects the
 * LocationProviderService one.
 */
package com.torvatec.chargenow.navigation;

import android.location.Location;

import com.torvatec.chargenow.location.DataService;
import com.torvatec.chargenow.location.LocationProviderService;

import rx.Observable;
import rx.functions.Func1;

final class LocationSourceSwitch<T, R> implements Func1<Boolean, Observable<? extends Location>> {
    final DataService instance;
    final LocationProviderService locationProviderService;

    @Override
    public final Observable<? extends Location> call(Boolean it) {
        // The returned Observable is flattened by the caller's flatMap, so each flag value adds
        // one more location subscription.
        return it.booleanValue() ? this.instance.getLocation() : this.locationProviderService.getLocation();
    }

    LocationSourceSwitch(DataService replayLocationProviderService, LocationProviderService locationProviderService) {
        this.instance = replayLocationProviderService;
        this.locationProviderService = locationProviderService;
    }
}
