// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): one replayed location.
package com.mapbox.navigation.core.replay.route;

public final class ReplayEventBase {
    private final double latitude;
    private final double longitude;

    public ReplayEventBase(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
