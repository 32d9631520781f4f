// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): the answer to a route request.
package com.mapbox.navigation.core.directions.session;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.RouteOptions;

import java.util.List;

public interface RoutesRequestCallback {
    void onRoutesReady(List<? extends DirectionsRoute> routes);

    void onRoutesRequestFailure(Throwable throwable, RouteOptions routeOptions);

    void onRoutesRequestCanceled(RouteOptions routeOptions);
}
