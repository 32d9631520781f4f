/*
 * Builds an after-time container from a search's arrivalAfterSeconds using intValue. A null search
 * or null field gives -1, which ArrivalAfterFilter later drops.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import com.torvatec.chargenow.tripplanning.AmenitySearch;

import rx.functions.Func1;

final class WalkingDistanceArrivalMapper<T, R> implements Func1<AmenitySearch, AddAmenityBreakPresenter.ArrivalTimeContainer> {
    public final AddAmenityBreakPresenter.ArrivalTimeContainer call(AmenitySearch amenitySearch) {
        Long arrivalAfterSeconds;
        return new AddAmenityBreakPresenter.ArrivalTimeContainer((amenitySearch == null || (arrivalAfterSeconds = amenitySearch.getArrivalAfterSeconds()) == null) ? -1 : arrivalAfterSeconds.intValue(), false);
    }
}
