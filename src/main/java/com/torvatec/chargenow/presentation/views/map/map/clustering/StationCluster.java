/*
 * Pairs a list of charge locations with the map position the caller chose for them, and reports
 * how many charge points the group stands for.
 */
package com.torvatec.chargenow.presentation.views.map.map.clustering;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class StationCluster {
    @NotNull
    private final List<ChargeLocation> stations;
    @NotNull
    private final LatLng location;

    /**
     * The list is kept as passed, not copied, so later changes to it show up in this cluster.
     */
    public StationCluster(@NotNull List<? extends ChargeLocation> stations, @NotNull LatLng latLng) {
        Intrinsics.checkNotNullParameter(stations, "stations");
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        this.stations = (List<ChargeLocation>) stations;
        this.location = latLng;
    }

    // A pool counts with all of its stations, any other location counts once.
    public final int getCount() {
        int aggregatedSize = 0;
        for (ChargeLocation station : stations) {
            int size = 0;
            if (station instanceof ChargeLocation.GasStationLocation) {
                size = 1;
            } else if (station instanceof ChargeLocation.PoolLocation) {
                size = ((ChargeLocation.PoolLocation) station).getPoolStub().getNumberOfChargePoints();
            } else {
                throw new NoWhenBranchMatchedException();
            }
            aggregatedSize += size;
        }
        return aggregatedSize;
    }

    @NotNull
    public final LatLng getLocation() {
        return this.location;
    }
}
