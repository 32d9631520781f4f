/*
 * Updates an existing app Route in place from a directions route. Its stops are reordered by the
 * API's waypoint order, and the decoded polylines of all legs replace the route points. Each leg's
 * duration and distance are written to the waypoint where that leg ends. The returned Route is the
 * same instance that was passed in.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.data.mapdirections.Distance;
import com.torvatec.chargenow.data.mapdirections.Duration;
import com.torvatec.chargenow.data.mapdirections.Leg;
import com.torvatec.chargenow.data.mapdirections.Polyline;
import com.torvatec.chargenow.data.mapdirections.Step;
import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reorders the stops of an e-route by the waypoint order of a directions route and applies
 * its polyline points and the distance and duration of each leg.
 */
final class RouteApplier<V> implements Callable<Route> {
    final com.torvatec.chargenow.data.mapdirections.Route $route;
    final Route $eRoute;

    RouteApplier(com.torvatec.chargenow.data.mapdirections.Route route, Route eRoute) {
        $route = route;
        $eRoute = eRoute;
    }

    @Override
    public final Route call() {
        List<LatLng> points = new ArrayList();
        List<Waypoint> newStops = new ArrayList();
        // Each waypoint-order entry indexes the current stops, e.g. order [2, 0, 1] makes the old
        // third stop the first; the new list is built before clearing because the indices refer to
        // the old order.
        for (Number index : $route.getWaypointOrder()) {
            newStops.add($eRoute.getStops().get(index.intValue()));
        }
        // The stop list is changed in place, so the route keeps its own list instance.
        $eRoute.getStops().clear();
        $eRoute.getStops().addAll(newStops);
        int i = 0;
        // Points from every leg are appended in leg order, giving one point list from start to
        // destination.
        for (int length = $route.getLegs().size(); i < length; i++) {
            Leg leg = $route.getLegs().get(i);
            for (Step step : leg.getSteps()) {
                Polyline polyline = step.getPolyline();
                if (polyline != null) {
                    List<LatLng> decodedPoints = PolyUtil.decode(polyline.getPoints());
                    points.addAll(decodedPoints);
                }
            }
            Distance distance;
            Waypoint waypoint;
            // the last leg ends at the destination, every other leg at the stop with the same index
            if (i == $route.getLegs().size() - 1) {
                waypoint = $eRoute.getDestination();
                Duration duration = leg.getDuration();
                // Missing values become new empty Duration or Distance objects, so older values on
                // the waypoint are overwritten rather than kept.
                if (duration == null) {
                    duration = new Duration();
                }
                waypoint.setDurationFromPrevious(duration);
                waypoint = $eRoute.getDestination();
                distance = leg.getDistance();
                if (distance == null) {
                    distance = new Distance();
                }
                waypoint.setDistanceFromPrevious(distance);
            } else {
                waypoint = $eRoute.getStops().get(i);
                Duration duration = leg.getDuration();
                if (duration == null) {
                    duration = new Duration();
                }
                waypoint.setDurationFromPrevious(duration);
                waypoint = $eRoute.getStops().get(i);
                distance = leg.getDistance();
                if (distance == null) {
                    distance = new Distance();
                }
                waypoint.setDistanceFromPrevious(distance);
            }
        }
        // Replaces the previous route points entirely.
        $eRoute.setRoutePoints(points);
        return $eRoute;
    }
}
