/*
 * Creates an app Route from one directions route, reading only its first leg. The polylines of
 * that leg's steps are decoded and concatenated in step order to form the route points. The leg's
 * addresses, distance and duration are copied onto the start and destination waypoints when
 * present.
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
 * Builds an e-route without stops from the first leg of a directions route.
 */
final class ERouteBuilder<V> implements Callable<Route> {
    final LatLng $destination;
    final com.torvatec.chargenow.data.mapdirections.Route $route;
    final LatLng $start;

    ERouteBuilder(LatLng latLng, LatLng latLng2, com.torvatec.chargenow.data.mapdirections.Route route) {
        $start = latLng;
        $destination = latLng2;
        $route = route;
    }

    @Override
    public final Route call() {
        Waypoint startWaypoint = new Waypoint(Waypoint.WaypointType.START, $start);
        Waypoint destinationWaypoint = new Waypoint(Waypoint.WaypointType.DESTINATION, $destination);
        List<LatLng> points = new ArrayList();
        // Throws if the route has no legs; both callers in DirectionsRepository validate the
        // response first.
        Leg leg = $route.getLegs().get(0);
        for (Step step : leg.getSteps()) {
            Polyline polyline = step.getPolyline();
            // Steps without a polyline add no points.
            if (polyline != null) {
                List<LatLng> decodedPoints = PolyUtil.decode(polyline.getPoints());
                points.addAll(decodedPoints);
            }
        }
        String startAddress = leg.getStartAddress();
        // The address also becomes the waypoint name; when it is absent the waypoint keeps what
        // its constructor set.
        if (startAddress != null) {
            startWaypoint.setAddress(startAddress);
            startWaypoint.setName(startAddress);
        }
        String endAddress = leg.getEndAddress();
        if (endAddress != null) {
            destinationWaypoint.setAddress(endAddress);
            destinationWaypoint.setName(endAddress);
        }
        Distance distance = leg.getDistance();
        if (distance != null) {
            // Distance and duration of the whole leg go on the destination, measured from the
            // start.
            destinationWaypoint.setDistanceFromPrevious(distance);
        }
        Duration duration = leg.getDuration();
        if (duration != null) {
            destinationWaypoint.setDurationFromPrevious(duration);
        }
        // The route gets a new empty stop list.
        return new Route(startWaypoint, destinationWaypoint, new ArrayList(), points);
    }
}
