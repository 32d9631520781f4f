/*
 * Models one leg of a route: its distance, duration, start and end addresses and locations, and
 * the ordered list of steps, each bound by Gson from snake_case JSON keys. There are no setters,
 * so only Gson's reflection fills the fields, and toString reports distance and duration alone.
 */
package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Leg {
    @SerializedName("distance")
    @Nullable
    private Distance distance;
    @SerializedName("duration")
    @Nullable
    private Duration duration;
    @SerializedName("start_address")
    @Nullable
    private String startAddress;
    @SerializedName("start_location")
    @Nullable
    private Location startLocation;
    @SerializedName("end_address")
    @Nullable
    private String endAddress;
    @SerializedName("end_location")
    @Nullable
    private Location endLocation;
    /**
     * Starts as an empty list, so getSteps returns a list rather than null when the JSON has no
     * steps key.
     */
    @SerializedName("steps")
    @NotNull
    private List<Step> steps = new ArrayList<>();

    @Nullable
    public final String getEndAddress() {
        return endAddress;
    }

    @Nullable
    public final Distance getDistance() {
        return distance;
    }

    @Nullable
    public final Duration getDuration() {
        return duration;
    }

    @Nullable
    public final String getStartAddress() {
        return startAddress;
    }

    @NotNull
    public final List<Step> getSteps() {
        return steps;
    }

    @Override
    @NotNull
    public String toString() {
        return "Leg(distance=" + distance + ", duration=" + duration + ")";
    }
}
