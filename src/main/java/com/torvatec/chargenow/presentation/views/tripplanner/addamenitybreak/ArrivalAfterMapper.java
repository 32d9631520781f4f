/*
 * Builds an at-time container from a search's arrivalAtSeconds, narrowed from long to int. A null
 * search or null field gives -1, which ArrivalAtFilter later drops.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import com.torvatec.chargenow.tripplanning.AmenitySearch;

import rx.functions.Func1;

final class ArrivalAfterMapper<T, R> implements Func1<AmenitySearch, AddAmenityBreakPresenter.ArrivalTimeContainer> {
    public final AddAmenityBreakPresenter.ArrivalTimeContainer call(AmenitySearch amenitySearch) {
        Long arrivalAtSeconds;
        return new AddAmenityBreakPresenter.ArrivalTimeContainer((amenitySearch == null || (arrivalAtSeconds = amenitySearch.getArrivalAtSeconds()) == null) ? -1 : (int) arrivalAtSeconds.longValue(), true);
    }
}
