/*
 * Pairs the amenity the user picked with the station most recently selected on the map, and builds
 * an AmenitySelected state from the two. The station is read from the holder at call time, and the
 * shared INSTANCE holds no state.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.chargepoint.StationHolder;

import rx.functions.Func2;

final class AmenityStopCombiner<T1, T2, R> implements Func2<Amenity, StationHolder, TripPlannerState.AmenitySelected> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.AmenityStopCombiner INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.AmenityStopCombiner();

    @Override
    public final TripPlannerState.AmenitySelected call(Amenity amenity, StationHolder stationHolder) {
        ChargeLocation place = stationHolder.getStation();
        return new TripPlannerState.AmenitySelected(amenity, place);
    }
}
