package com.torvatec.chargenow.navigation;

import com.google.android.gms.maps.model.LatLng;
import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.searchitems.Waypoint;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * One route from start to a place. Distance and duration are those of the leg into the place; a
 * route without points (the fallback when no route was found) has none.
 */
public final class RouteResult {
    private final Waypoint start;
    private final Waypoint place;
    private final List<LatLng> routePoints;

    public RouteResult(@NotNull Waypoint start, @NotNull Waypoint place, @NotNull List<LatLng> routePoints) {
        this.start = start;
        this.place = place;
        this.routePoints = routePoints;
    }

    // Default-argument form: bit 4 of mask leaves the route without points.
    public RouteResult(Waypoint start, Waypoint place, List<LatLng> routePoints, int mask, DefaultConstructorMarker marker) {
        this(start, place, (mask & 4) != 0 ? Collections.<LatLng>emptyList() : routePoints);
    }

    @NotNull
    public Waypoint getStart() {
        return start;
    }

    @NotNull
    public Waypoint getPlace() {
        return place;
    }

    @NotNull
    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    @NotNull
    public ValueHolder getDistance() {
        return new ValueHolder(place.getDistanceFromPrevious().getValue());
    }

    @NotNull
    public CountHolder getDuration() {
        return new CountHolder(place.getDurationFromPrevious().getValue());
    }

    public boolean hasRoute() {
        return !routePoints.isEmpty();
    }

    public boolean isSuccess() {
        return hasRoute();
    }
}
