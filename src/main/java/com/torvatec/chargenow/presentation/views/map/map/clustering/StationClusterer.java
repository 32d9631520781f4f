/*
 * Turns the stations to cluster into map markers, either single stations or StationCluster groups,
 * using a grid laid over the visible map region. The constructor indexes the stations in a
 * QuadTree and puts the excluded stations straight into the single list. cluster then picks a mode
 * from the station count and the zoom, queries the tree once per grid cell, and turns each
 * non-empty cell into a single marker or a cluster. Results are appended to clusters and
 * singleStations and nothing clears them, so each call to cluster adds to what earlier calls left.
 */
package com.torvatec.chargenow.presentation.views.map.map.clustering;

import androidx.core.util.Pair;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class StationClusterer {
    private final List<ChargeLocation> stations;
    @NotNull
    private final List<ChargeLocation> singleStations;
    @NotNull
    private final List<StationCluster> clusters;
    private QuadTree tree;
    /**
     * sumLatitude and sumLongitude are per-cell accumulators shared by the query callback in
     * cluster and by createCluster. They are reset before each cell's query and read before the
     * next cell starts.
     */
    private double sumLatitude;
    private double sumLongitude;

    public StationClusterer(@NotNull List<ChargeLocation> stationsToCluster, @NotNull List<? extends ChargeLocation> excludedStations) {
        Intrinsics.checkNotNullParameter(stationsToCluster, "stationsToCluster");
        Intrinsics.checkNotNullParameter(excludedStations, "excludedStations");
        this.stations = stationsToCluster;
        this.singleStations = new ArrayList<>();
        this.clusters = new ArrayList<>();
        buildTree();
        // Excluded stations bypass the tree and the grid and are returned as single stations
        // whatever cluster later decides.
        this.singleStations.addAll(excludedStations);
    }

    /**
     * A zoom up to 5 gives 2 rows by 1 column, a zoom up to 10 gives 3 by 2, and any higher zoom
     * gives 5 by 4.
     */
    private final Pair<Integer, Integer> gridDimensions(double zoom) {
        int rows = 5;
        int columns = 2;
        if (zoom <= 5) {
            rows = 2;
            columns = 1;
        } else if (zoom <= 10) {
            rows = 3;
        } else {
            columns = 4;
        }
        return new Pair<>(rows, columns);
    }

    /**
     * Reads the running sums left by the current cell's query, so the cluster sits at the mean
     * position of its stations. It is only called with a positive count, so the division is never
     * by zero.
     */
    private final StationCluster createCluster(int stationsCount, List<? extends ChargeLocation> stations) {
        LatLng averageLatLng = new LatLng((double) (this.sumLatitude / stationsCount), (double) (this.sumLongitude / stationsCount));
        return new StationCluster(stations, averageLatLng);
    }

    // -1 disables clustering; otherwise cells with up to this many stations are shown as single stations.
    private final int clusterMode(int stationsCount, float zoom) {
        int mode;
        // Under ALWAYS the threshold is 0, so even a cell holding one station becomes a cluster.
        // Under POSSIBLE only a lone station stays single.
        switch (ClusteringMode.Companion.clusteringFor(stationsCount, zoom)) {
            case NEVER:
                mode = -1;
                break;
            case POSSIBLE:
                mode = 1;
                break;
            case ALWAYS:
                mode = 0;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return mode;
    }

    @NotNull
    public final List<StationCluster> getClusters() {
        return this.clusters;
    }

    private final void buildTree() {
        tree = new QuadTree();
        for (ChargeLocation station : this.stations) {
            QuadTree quadTree = this.tree;
            if (quadTree != null) {
                quadTree.add2(station);
            }
        }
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

    public final void cluster(@NotNull VisibleRegion visibleRegion, float zoom) {
        Intrinsics.checkNotNullParameter(visibleRegion, "visibleRegion");
        // The mode counts only the stations to cluster, not the excluded ones.
        int clusteringMode = clusterMode(this.stations.size(), zoom);
        if (clusteringMode < 0) {
            for (ChargeLocation station : this.stations) {
                this.singleStations.add(station);
            }
            return;
        }
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        double northEastLatitude = latLngBounds.northeast.latitude;
        double northEastLongitude = latLngBounds.northeast.longitude;
        double southWestLatitude = latLngBounds.southwest.latitude;
        double southWestLongitude = latLngBounds.southwest.longitude;
        List<StationCluster> clusterList = new ArrayList<>();
        List<ChargeLocation> singleAnnotations = new ArrayList<>();
        Pair<Integer, Integer> pair = gridDimensions(zoom);
        Integer num = pair.first;
        Intrinsics.checkNotNull(num);
        Intrinsics.checkNotNullExpressionValue(num, "pairRowAndColumns.first!!");
        int rows = num.intValue();
        Integer num2 = pair.second;
        Intrinsics.checkNotNull(num2);
        Intrinsics.checkNotNullExpressionValue(num2, "pairRowAndColumns.second!!");
        int columns = num2.intValue();
        // For example, a visible region of latitude 50..52 and longitude 8..12 at zoom 8 gives 3
        // rows and 2 columns, with cells of about 0.667 by 2 degrees. The cell at row 1, column 1
        // then spans latitude 50.667..51.333 and longitude 10..12.
        double rowSize = (northEastLatitude - southWestLatitude) / rows;
        double columnSize = (northEastLongitude - southWestLongitude) / columns;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                this.sumLatitude = 0.0;
                this.sumLongitude = 0.0;
                double minLatitude = southWestLatitude + row * rowSize;
                double minLongitude = southWestLongitude + column * columnSize;
                double maxLatitude = minLatitude + rowSize;
                double maxLongitude = minLongitude + columnSize;
                List<ChargeLocation> annotations = new ArrayList<>();
                QuadTree quadTree = this.tree;
                if (quadTree != null) {
                    quadTree.forEachInBox(
                            new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude),
                            (QuadTree.StationConsumer) (station) -> {
                                LatLng latLng = toLatLng(station);
                                sumLatitude += latLng.latitude;
                                sumLongitude += latLng.longitude;
                                annotations.add(station);
                            }
                    );
                }
                int annotationsCount = annotations.size();
                final int minNumberForCluster = 1;
                // With threshold 1 this branch only takes a one-station cell, so adding element 0
                // keeps every station. With threshold 0 it never applies.
                if (minNumberForCluster <= annotationsCount && clusteringMode >= annotationsCount) {
                    singleAnnotations.add(annotations.get(0));
                } else if (annotationsCount > 0) {
                    clusterList.add(createCluster(annotationsCount, annotations));
                }
            }
        }
        this.clusters.addAll(clusterList);
        this.singleStations.addAll(singleAnnotations);
    }

    @NotNull
    public final List<ChargeLocation> getSingleStations() {
        return this.singleStations;
    }
}
