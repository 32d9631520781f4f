// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): a session that keeps its routes and observers. A route request is answered
// with one route along the requested coordinates; no progress is simulated.
package com.mapbox.navigation.core;

import android.content.Context;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.RouteOptions;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.navigation.base.options.NavigationOptions;
import com.mapbox.navigation.core.directions.session.RoutesRequestCallback;
import com.mapbox.navigation.core.trip.session.BannerInstructionsObserver;
import com.mapbox.navigation.core.trip.session.OffRouteObserver;
import com.mapbox.navigation.core.trip.session.RouteProgressObserver;
import com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers each route request at once with one route through the requested points, never calls a
 * registered observer, and keeps the trip session only as a flag.
 */
public class MapboxNavigation {
    private final NavigationOptions options;
    private final List<Object> observers = new ArrayList<>();
    private List<? extends DirectionsRoute> routes = Collections.emptyList();
    private boolean tripSessionStarted;

    public MapboxNavigation(NavigationOptions options) {
        this.options = options;
    }

    public static NavigationOptions.Builder defaultNavigationOptionsBuilder(Context context, String accessToken) {
        return new NavigationOptions.Builder(context, accessToken);
    }

    public void requestRoutes(RouteOptions routeOptions, RoutesRequestCallback callback) {
        List<Point> points = routeOptions.coordinates();
        double meters = 0;
        for (int i = 1; i < points.size(); i++) {
            meters += TurfMeasurement.distance(points.get(i - 1), points.get(i), TurfConstants.UNIT_METERS);
        }
        // Distance sums the point-to-point legs measured by Turf, and duration assumes 22 m/s, so
        // a 1000 m route gets about 45 s.
        DirectionsRoute route = DirectionsRoute.builder()
                .geometry(PolylineUtils.encode(points, 6))
                .distance(meters)
                .duration(meters / 22.0)
                .routeOptions(routeOptions)
                .build();
        // The callback runs before requestRoutes returns, and the failure and cancel callbacks are
        // never called, unlike the Navigation SDK, which answers asynchronously.
        callback.onRoutesReady(Collections.singletonList(route));
    }

    public void setRoutes(List<? extends DirectionsRoute> routes) {
        this.routes = routes;
    }

    public List<? extends DirectionsRoute> getRoutes() {
        return routes;
    }

    public void startTripSession() {
        tripSessionStarted = true;
    }

    public void stopTripSession() {
        tripSessionStarted = false;
    }

    public boolean isTripSessionStarted() {
        return tripSessionStarted;
    }

    public void registerRouteProgressObserver(RouteProgressObserver observer) { observers.add(observer); }
    public void registerVoiceInstructionsObserver(VoiceInstructionsObserver observer) { observers.add(observer); }
    public void registerOffRouteObserver(OffRouteObserver observer) { observers.add(observer); }
    public void registerBannerInstructionsObserver(BannerInstructionsObserver observer) { observers.add(observer); }
    public void unregisterRouteProgressObserver(RouteProgressObserver observer) { observers.remove(observer); }
    public void unregisterVoiceInstructionsObserver(VoiceInstructionsObserver observer) { observers.remove(observer); }
    public void unregisterBannerInstructionsObserver(BannerInstructionsObserver observer) { observers.remove(observer); }
    public void unregisterOffRouteObserver(OffRouteObserver observer) { observers.remove(observer); }

    public void onDestroy() {
        observers.clear();
        tripSessionStarted = false;
    }
}
