/*
 * Models one step inside a leg: its distance, duration, start and end locations and polyline,
 * bound by Gson from JSON; only the polyline is exposed, and toString shows distance and duration.
 */
package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Step {
    @SerializedName("distance")
    @Nullable
    private Distance distance;
    @SerializedName("duration")
    @Nullable
    private Duration duration;
    @SerializedName("start_location")
    @Nullable
    private Location startLocation;
    @SerializedName("end_location")
    @Nullable
    private Location endLocation;
    @SerializedName("polyline")
    @Nullable
    private Polyline polyline;

    /**
     * Null when the step's JSON has no polyline object, so callers check it before reading points.
     */
    @Nullable
    public final Polyline getPolyline() {
        return polyline;
    }

    @Override
    @NotNull
    public String toString() {
        return "Step(distance=" + distance + ", duration=" + duration + ")";
    }
}
