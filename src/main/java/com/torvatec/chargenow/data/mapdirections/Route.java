/*
 * Holds one route's overview polyline, waypoint order and legs as bound by Gson; only the legs and
 * the waypoint order have getters, and toString shows the legs alone.
 */
package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class Route {
    @SerializedName("overview_polyline")
    private Polyline overviewPolyline;
    /**
     * Starts as the shared immutable empty list, so callers must not add to it; a waypoint_order
     * key in the JSON replaces it during binding.
     */
    @SerializedName("waypoint_order")
    @NotNull
    private final List<Integer> waypointOrder = Collections.emptyList();
    @SerializedName("legs")
    @NotNull
    private List<Leg> legs = new ArrayList<>();

    @NotNull
    public final List<Leg> getLegs() {
        return legs;
    }

    @NotNull
    public final List<Integer> getWaypointOrder() {
        return waypointOrder;
    }

    @Override
    @NotNull
    public String toString() {
        return "GDARoute(legs=" + legs + ")";
    }
}
