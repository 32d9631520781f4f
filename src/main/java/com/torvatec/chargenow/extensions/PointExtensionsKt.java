package com.torvatec.chargenow.extensions;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.mapbox.geojson.Point;

import org.jetbrains.annotations.NotNull;

public final class PointExtensionsKt {

    @NotNull
    public static final Point toPoint(@NotNull AbrpRoute.AbrpRouteStep abrpRouteStep) {
        // GeoJSON points take longitude first, so swapping the arguments would misplace the point.
        Point fromLngLat = Point.fromLngLat(abrpRouteStep.getLongitude(), abrpRouteStep.getLatitude());
        return fromLngLat;
    }
}
