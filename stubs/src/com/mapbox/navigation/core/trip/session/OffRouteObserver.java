// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): a trip-session observer.
package com.mapbox.navigation.core.trip.session;

public interface OffRouteObserver {
    void onOffRouteStateChanged(boolean offRoute);
}
