/*
 * Each field is final and set once in the constructor. Every getter returns the stored reference
 * as it is, not a copy.
 */
package com.torvatec.chargenow.navigation;

import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;

/** The routes found between two points, by kind; empty when the request failed. */
public final class RouteDirections {
    private final LatLng origin;
    private final LatLng destination;
    /**
     * Routes keyed by RouteOption. Because getRoutes hands out this same LinkedHashMap, changes
     * made through it show in this object.
     */
    private final RouteMap routes;

    public RouteDirections(@NotNull LatLng origin, @NotNull LatLng destination, @NotNull RouteMap routes) {
        this.origin = origin;
        this.destination = destination;
        this.routes = routes;
    }

    @NotNull
    public LatLng getOrigin() {
        return origin;
    }

    @NotNull
    public LatLng getDestination() {
        return destination;
    }

    @NotNull
    public RouteMap getRoutes() {
        return routes;
    }
}
