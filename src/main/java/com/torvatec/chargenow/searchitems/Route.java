/*
 * Describes a planned trip as a start waypoint, a destination waypoint, the stops between them and
 * the polyline points used to draw it, all named for Gson. Totals are worked out on each call by
 * summing the leg values held on the waypoint that ends each leg. The route points can be replaced
 * in place after construction.
 */
package com.torvatec.chargenow.searchitems;

import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.ValueHolder;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A route defined by a start, an arbitrary amount of intermediate stops and an end.
 */
public final class Route {

    /**
     * Sums distanceFromPrevious over the destination and every stop but leaves out the start; for
     * stops with 1000 and 2000 and a destination with 500, the total is 3500.
     */
    @NotNull
    public final ValueHolder getTotalDistance() {
        int totalDistance = this.destination.getDistanceFromPrevious().getValue();

        for (Waypoint stop : this.stops) {
            totalDistance += stop.getDistanceFromPrevious().getValue();
        }
        return new ValueHolder(totalDistance);
    }

    /**
     * Sums durations the same way as getTotalDistance, again without the start's value.
     */
    @NotNull
    public final CountHolder getTotalDuration() {
        int totalDuration = this.destination.getDurationFromPrevious().getValue();

        for (Waypoint stop : this.stops) {
            totalDuration += stop.getDurationFromPrevious().getValue();
        }
        return new CountHolder(totalDuration);
    }

    /**
     * Clears and refills the list passed in at construction, so that list must be mutable, and
     * anyone holding it sees the change.
     */
    public final void setRoutePoints(@NotNull List<LatLng> points) {
        Intrinsics.checkNotNullParameter(points, "points");
        this.routePoints.clear();
        this.routePoints.addAll(points);
    }

    @SerializedName("start")
    @NotNull
    private final Waypoint start;

    @SerializedName("destination")
    @NotNull
    private final Waypoint destination;

    @SerializedName("stops")
    @NotNull
    private final List<Waypoint> stops;

    @SerializedName("routePoints")
    @NotNull
    private final List<LatLng> routePoints;

    @NotNull
    public final Waypoint getDestination() {
        return destination;
    }

    @NotNull
    public final List<LatLng> getRoutePoints() {
        return this.routePoints;
    }

    @NotNull
    public final Waypoint getStart() {
        return start;
    }

    @NotNull
    public final List<Waypoint> getStops() {
        return this.stops;
    }

    @NotNull
    public String toString() {
        // Prints the three waypoint parts but not the route points.
        return "ERoute(start=" + this.start + ", destination=" + this.destination + ", stops=" + this.stops + ")";
    }

    public Route(@NotNull Waypoint start, @NotNull Waypoint destination, @NotNull List<Waypoint> stops, @NotNull List<LatLng> routePoints) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(stops, "stops");
        Intrinsics.checkNotNullParameter(routePoints, "routePoints");
        this.start = start;
        this.destination = destination;
        this.stops = stops;
        this.routePoints = routePoints;
    }

    /**
     * Fills defaults by mask: bit 4 replaces stops with a new empty list and bit 8 replaces
     * routePoints, so a mask of 12 defaults both and the passed lists are ignored.
     */
    public Route(Waypoint start, Waypoint destination, List stops, List routePoints, int defaultsMask, DefaultConstructorMarker marker) {
        this(start, destination,
                (defaultsMask & 4) != 0 ? new ArrayList() : stops,
                (defaultsMask & 8) != 0 ? new ArrayList() : routePoints);
    }

}
