// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): progress along the current step.
package com.mapbox.navigation.base.trip.model;

import com.mapbox.api.directions.v5.models.LegStep;

public final class RouteStepProgress {
    private final LegStep step;

    public RouteStepProgress(LegStep step) {
        this.step = step;
    }

    public LegStep step() { return step; }
}
