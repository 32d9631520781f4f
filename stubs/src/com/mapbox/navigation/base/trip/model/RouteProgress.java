// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): progress along the active route.
package com.mapbox.navigation.base.trip.model;

import com.mapbox.api.directions.v5.models.BannerInstructions;

public final class RouteProgress {
    private final BannerInstructions bannerInstructions;
    private final RouteLegProgress currentLegProgress;
    private final float distanceRemaining;
    private final double durationRemaining;

    public RouteProgress(BannerInstructions bannerInstructions, RouteLegProgress currentLegProgress, float distanceRemaining, double durationRemaining) {
        this.bannerInstructions = bannerInstructions;
        this.currentLegProgress = currentLegProgress;
        this.distanceRemaining = distanceRemaining;
        this.durationRemaining = durationRemaining;
    }

    public BannerInstructions bannerInstructions() { return bannerInstructions; }
    public RouteLegProgress currentLegProgress() { return currentLegProgress; }
    public float distanceRemaining() { return distanceRemaining; }
    public double durationRemaining() { return durationRemaining; }
}
