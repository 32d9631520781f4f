/*
 * Draws on a map from Google Maps LatLng points, given an Android Context: a single marker, or a
 * route from the current location to a destination with a list of route points.
 */
package com.torvatec.chargenow.app.config;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RouteRenderer {

    void drawMarker(@NotNull Context context,
            @NotNull LatLng position);

    void drawRoute(@NotNull Context context,
            @NotNull LatLng currentLocation,
            @NotNull LatLng  destination,
            @NotNull List<LatLng> routes);
}
