/*
 * Holds a latitude/longitude rectangle and answers the two spatial tests that the quad tree and
 * the clusterer rely on: whether a point lies inside it and whether two rectangles overlap. All
 * edges are inclusive and the comparisons are plain numbers, so a box whose minimum exceeds its
 * maximum on either axis contains no point.
 */
package com.torvatec.chargenow.presentation.views.map.map.clustering;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BoundingBox {
    private final double minLatitude;
    private final double minLongitude;
    private final double maxLatitude;
    private final double maxLongitude;

    public BoundingBox(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
    }

    /**
     * A point exactly on an edge counts as inside, so for a box spanning latitude 0..10 a latitude
     * of 10.0 passes.
     */
    public final boolean contains(@NotNull LatLng coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        return coordinate.latitude >= minLatitude && coordinate.latitude <= maxLatitude &&
                coordinate.longitude >= minLongitude && coordinate.longitude <= maxLongitude;
    }

    public final double getMaxLatitude() {
        return maxLatitude;
    }

    public final double getMaxLongitude() {
        return maxLongitude;
    }

    public final double getMinLatitude() {
        return minLatitude;
    }

    public final double getMinLongitude() {
        return minLongitude;
    }

    /**
     * The closed ranges must overlap on both axes, so boxes that only touch along an edge, such as
     * latitude 0..5 and 5..9, count as intersecting.
     */
    public final boolean intersects(@NotNull BoundingBox box2) {
        Intrinsics.checkNotNullParameter(box2, "box2");
        double minLat = this.minLatitude;
        double maxLat = this.maxLatitude;
        double minLon = this.minLongitude;
        double maxLon = this.maxLongitude;
        return minLat <= box2.maxLatitude && maxLat >= box2.minLatitude && minLon <= box2.maxLongitude && maxLon >= box2.minLongitude;
    }
}
