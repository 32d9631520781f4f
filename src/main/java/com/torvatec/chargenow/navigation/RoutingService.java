/*
 * Declares the routing calls as rx Singles. Implementations supply the three abstract methods, and
 * the two-argument getRoute is built on the three-argument one.
 */
package com.torvatec.chargenow.navigation;

import com.google.android.gms.maps.model.LatLng;
import com.torvatec.chargenow.data.mapdirections.TravelMode;
import com.torvatec.chargenow.searchitems.Route;

import org.jetbrains.annotations.NotNull;

import rx.Single;

/** Directions between places: one route, the alternatives by kind, or a route's refresh. */
public interface RoutingService {
    @NotNull
    Single<RouteResult> getRoute(@NotNull LatLng start, @NotNull LatLng destination, @NotNull TravelMode travelMode);

    /** A driving route. */
    @NotNull
    default Single<RouteResult> getRoute(@NotNull LatLng start, @NotNull LatLng destination) {
        // Delegates with TravelMode.DRIVING, so overriding the three-argument form also changes
        // what this shortcut returns.
        return getRoute(start, destination, TravelMode.DRIVING);
    }

    @NotNull
    Single<RouteDirections> getERoutes(@NotNull LatLng start, @NotNull LatLng destination);

    @NotNull
    Single<Route> refreshRoute(@NotNull Route route);
}
