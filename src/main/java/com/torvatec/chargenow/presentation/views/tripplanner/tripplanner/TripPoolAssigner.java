/*
 * Applies one batch of pool data to every trip of a planning result and returns the same RoutePlan
 * objects in their original order, in a new list. The trips are fixed at construction, so each
 * batch is applied to the same plans.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.route.RoutePlan;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class TripPoolAssigner<T, R> implements Func1<List<ChargeLocation.PoolLocation>, List<RoutePlan>> {
    @Override
    public final List<RoutePlan> call(List<ChargeLocation.PoolLocation> poolDataList) {
        ArrayList<RoutePlan> assignedTrips = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.trips, 10));

        for (RoutePlan trip : this.trips) {
            trip.applyPoolData(poolDataList);
            assignedTrips.add(trip);
        }

        return assignedTrips;
    }

    final List<RoutePlan> trips;

    TripPoolAssigner(List<RoutePlan> trips) {
        this.trips = trips;
    }
}
