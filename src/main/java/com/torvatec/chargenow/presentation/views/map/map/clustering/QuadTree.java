/*
 * Indexes charge locations in a tree of QuadTreeNode regions, so that the stations inside a
 * rectangle are found without scanning all of them. add2 starts at a root spanning -1000..1000 on
 * both axes and fills a node up to eight stations, then subdivides it and pushes later stations
 * into a quadrant that contains them. forEachInBox walks the same tree and skips every subtree
 * whose bounds miss the query box. Each stored station lives in exactly one node, so a query
 * reports it at most once.
 */
package com.torvatec.chargenow.presentation.views.map.map.clustering;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class QuadTree {
    public interface StationConsumer {
        void accept(@NotNull ChargeLocation station);
    }

    private final QuadTreeNode root;

    /**
     * The quadrants are tried in the order NW, SW, NE, SE, and the first one that accepts the
     * station wins. Quadrants share their inclusive midline edges, so a station on a midline goes
     * to the earliest of them.
     */
    private final boolean insertIntoChildren(ChargeLocation station, QuadTreeNode node) {
        return insertIntoNode(station, node.getNorthWest())
                || insertIntoNode(station, node.getSouthWest())
                || insertIntoNode(station, node.getNorthEast())
                || insertIntoNode(station, node.getSouthEast());
    }

    /**
     * The node's own items are checked one by one, because an internal node keeps the eight
     * stations it held before it was split. Children are visited only when the node is not a leaf.
     */
    private final void collectWithin(BoundingBox bounds, QuadTreeNode node, StationConsumer consumer) {
        if (node != null) {
            if (!node.getBounds().intersects(bounds)) {
                return;
            }
            for (ChargeLocation item : node.getItems()) {
                if (bounds.contains(toLatLng(item))) {
                    consumer.accept(item);
                }
            }
            if (node.isLeaf()) {
                return;
            }
            collectWithin(bounds, node.getNorthWest(), consumer);
            collectWithin(bounds, node.getSouthWest(), consumer);
            collectWithin(bounds, node.getNorthEast(), consumer);
            collectWithin(bounds, node.getSouthEast(), consumer);
        }
    }

    // A node holds up to 8 stations; further ones go into its quadrants.
    private final boolean insertIntoNode(ChargeLocation station, QuadTreeNode node) {
        // A station outside this node's bounds is rejected here. A station outside the root box is
        // therefore never stored, and add2 ignores the returned flag.
        if (node != null) {
            if (!node.getBounds().contains(toLatLng(station))) {
                return false;
            }
            if (node.getItemCount() < 8) {
                node.getItems().add(station);
                return true;
            } else {
                if (node.isLeaf()) {
                    node.subdivide();
                }
                return insertIntoChildren(station, node);
            }
        }
        return false;
    }

    private final LatLng toLatLng(ChargeLocation station) {
        LatLng latLng;
        if (station instanceof ChargeLocation.GasStationLocation) {
            latLng = new LatLng(station.getLatitude(), station.getLongitude());
        } else if (station instanceof ChargeLocation.PoolLocation) {
            latLng = new LatLng(station.getLatitude(), station.getLongitude());
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return latLng;
    }

    public QuadTree() {
        BoundingBox bounds = new BoundingBox(-1000, -1000, 1000, 1000);
        root = new QuadTreeNode(bounds);
    }

    public final void forEachInBox(@NotNull BoundingBox clusterBoundingBox, @NotNull StationConsumer block) {
        Intrinsics.checkNotNullParameter(clusterBoundingBox, "clusterBoundingBox");
        Intrinsics.checkNotNullParameter(block, "block");
        collectWithin(clusterBoundingBox, this.root, block);
    }

    public final void add2(@NotNull ChargeLocation station) {
        Intrinsics.checkNotNullParameter(station, "station");
        insertIntoNode(station, this.root);
    }
}
