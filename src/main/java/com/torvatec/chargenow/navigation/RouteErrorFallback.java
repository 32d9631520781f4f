/*
 * Error handler for getERoutes that ignores the throwable and returns directions for the same
 * start and destination with an empty RouteMap, so subscribers get a value instead of an error.
 */
package com.torvatec.chargenow.navigation;

import com.google.android.gms.maps.model.LatLng;

import rx.functions.Func1;

final class RouteErrorFallback<T, R> implements Func1<Throwable, RouteDirections> {
    final LatLng $destination;
    final LatLng $start;

    RouteErrorFallback(LatLng latLng, LatLng latLng2) {
        $start = latLng;
        $destination = latLng2;
    }

    @Override
    public final RouteDirections call(Throwable it) {
        return new RouteDirections($start, $destination, new RouteMap());
    }
}
