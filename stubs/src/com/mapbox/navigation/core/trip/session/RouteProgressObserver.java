// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): a trip-session observer.
package com.mapbox.navigation.core.trip.session;

public interface RouteProgressObserver {
    void onRouteProgressChanged(com.mapbox.navigation.base.trip.model.RouteProgress routeProgress);
}
