/*
 * Wraps the grouped RouteMap from getERoutes into RouteDirections together with the start and
 * destination of that request.
 */
package com.torvatec.chargenow.navigation;

import com.google.android.gms.maps.model.LatLng;

import rx.functions.Func1;

final class RouteSummaryMapper<T, R> implements Func1<RouteMap, RouteDirections> {
    final LatLng $destination;
    final LatLng $start;

    RouteSummaryMapper(LatLng latLng, LatLng latLng2) {
        $start = latLng;
        $destination = latLng2;
    }

    @Override
    public final RouteDirections call(RouteMap it) {
        LatLng latLng = $start;
        LatLng latLng2 = $destination;
        return new RouteDirections(latLng, latLng2, it);
    }
}
