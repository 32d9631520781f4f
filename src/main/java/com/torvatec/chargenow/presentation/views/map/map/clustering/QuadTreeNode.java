/*
 * Represents one region of the quad tree: a fixed bounding box, a mutable list of the stations
 * stored directly in that region, and either no children or four quadrant children created
 * together by subdivide. QuadTree adds stations through the list that getItems returns and decides
 * when to split a node.
 */
package com.torvatec.chargenow.presentation.views.map.map.clustering;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

public final class QuadTreeNode {
    @NotNull
    private final BoundingBox bounds;
    @NotNull
    private final List<ChargeLocation> items;
    @Nullable
    private QuadTreeNode northWest;
    @Nullable
    private QuadTreeNode southWest;
    @Nullable
    private QuadTreeNode northEast;
    @Nullable
    private QuadTreeNode southEast;

    public QuadTreeNode(@NotNull BoundingBox clusterBoundingBox) {
        Intrinsics.checkNotNullParameter(clusterBoundingBox, "clusterBoundingBox");
        this.bounds = clusterBoundingBox;
        this.items = new ArrayList<>();
    }

    @NotNull
    public final BoundingBox getBounds() {
        return this.bounds;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    @Nullable
    public final QuadTreeNode getNorthWest() {
        return this.northWest;
    }

    @Nullable
    public final QuadTreeNode getSouthWest() {
        return this.southWest;
    }

    @Nullable
    public final QuadTreeNode getNorthEast() {
        return this.northEast;
    }

    @Nullable
    public final QuadTreeNode getSouthEast() {
        return this.southEast;
    }

    @NotNull
    public final List<ChargeLocation> getItems() {
        return this.items;
    }

    /**
     * Checking northWest alone is enough, because subdivide sets all four children at once.
     */
    public final boolean isLeaf() {
        return this.northWest == null;
    }

    /**
     * Splits at the midpoint of each axis, so a root spanning -1000..1000 yields a north-west
     * child of latitude 0..1000 and longitude -1000..0. Existing items stay in this node and are
     * not moved down. QuadTree calls this only on a leaf; a second call would replace the children
     * together with their stations.
     */
    public final void subdivide() {
        double midLatitude = (bounds.getMaxLatitude() + bounds.getMinLatitude()) / 2.0;
        double midLongitude = (bounds.getMaxLongitude() + bounds.getMinLongitude()) / 2.0;
        this.northWest = new QuadTreeNode(
                new BoundingBox(midLatitude, bounds.getMinLongitude(), bounds.getMaxLatitude(), midLongitude)
        );
        this.southWest = new QuadTreeNode(
                new BoundingBox(bounds.getMinLatitude(), bounds.getMinLongitude(), midLatitude, midLongitude)
        );
        this.northEast = new QuadTreeNode(
                new BoundingBox(midLatitude, midLongitude, bounds.getMaxLatitude(), bounds.getMaxLongitude())
        );
        this.southEast = new QuadTreeNode(
                new BoundingBox(bounds.getMinLatitude(), midLongitude, midLatitude, bounds.getMaxLongitude())
        );
    }
}
