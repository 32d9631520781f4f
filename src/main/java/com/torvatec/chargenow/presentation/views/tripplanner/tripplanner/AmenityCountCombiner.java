/*
 * Turns a refresh signal and the most recently selected station into an AmenityCount state. The
 * Unit value carries nothing and only marks when to read the station, and the shared INSTANCE
 * holds no state.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.chargepoint.StationHolder;

import kotlin.Unit;

import rx.functions.Func2;

final class AmenityCountCombiner<T1, T2, R> implements Func2<Unit, StationHolder, TripPlannerState.AmenityCount> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.AmenityCountCombiner INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.AmenityCountCombiner();

    @Override
    public final TripPlannerState.AmenityCount call(Unit unit, StationHolder stationHolder) {
        return new TripPlannerState.AmenityCount(stationHolder.getStation());
    }
}
