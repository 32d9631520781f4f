// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): fills the route request fields that the app does not set.
package com.mapbox.navigation.base.extensions;

import com.mapbox.api.directions.v5.models.RouteOptions;

public final class RouteOptionsExtensions {
    private RouteOptionsExtensions() {}

    public static RouteOptions.Builder applyDefaultParams(RouteOptions.Builder builder) {
        return builder.baseUrl("http://127.0.0.1").user("mapbox").profile("driving-traffic")
                .geometries("polyline6").requestUuid("local");
    }
}
