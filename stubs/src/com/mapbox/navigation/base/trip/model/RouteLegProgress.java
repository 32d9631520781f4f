// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): progress along the current leg.
package com.mapbox.navigation.base.trip.model;

public final class RouteLegProgress {
    private final RouteStepProgress currentStepProgress;
    private final double durationRemaining;

    public RouteLegProgress(RouteStepProgress currentStepProgress, double durationRemaining) {
        this.currentStepProgress = currentStepProgress;
        this.durationRemaining = durationRemaining;
    }

    public RouteStepProgress currentStepProgress() { return currentStepProgress; }
    public double durationRemaining() { return durationRemaining; }
}
