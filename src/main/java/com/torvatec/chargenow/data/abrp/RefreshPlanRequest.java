/*
 * Carries the remaining distance and duration that Gson writes as the refresh_plan body.
 */
package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;
import com.mapbox.navigation.base.trip.model.RouteProgress;

import org.jetbrains.annotations.NotNull;

/** Body of refresh_plan: how far the car still has to go on the navigated route. */
public final class RefreshPlanRequest {
    @SerializedName("distance_remaining")
    private final float distanceRemaining;
    @SerializedName("duration_remaining")
    private final double durationRemaining;

    public RefreshPlanRequest(float distanceRemaining, double durationRemaining) {
        this.distanceRemaining = distanceRemaining;
        this.durationRemaining = durationRemaining;
    }

    @NotNull
    public static RefreshPlanRequest fromRouteProgress(@NotNull RouteProgress progress) {
        // Copies both values from the navigation SDK's RouteProgress unchanged, so the units are
        // whatever RouteProgress reports.
        return new RefreshPlanRequest(progress.distanceRemaining(), progress.durationRemaining());
    }
}
