/*
 * Wraps each amenity list that the trip planner map service emits into an AmenityList state and
 * passes the list through as given. One stateless INSTANCE serves every call.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.data.abrp.Amenity;

import java.util.List;

import rx.functions.Func1;

final class AmenityListMapper<T, R> implements Func1<List<Amenity>, TripPlannerState.AmenityList> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.AmenityListMapper INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.AmenityListMapper();

    @Override
    public final TripPlannerState.AmenityList call(List<Amenity> it) {
        return new TripPlannerState.AmenityList(it);
    }
}
