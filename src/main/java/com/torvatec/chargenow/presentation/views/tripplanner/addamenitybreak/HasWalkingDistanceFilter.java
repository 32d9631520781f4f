/*
 * Passes only searches with a non-null arrivalAfterSeconds; this gates the preset arrival-after
 * time in the presenter.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import com.torvatec.chargenow.tripplanning.AmenitySearch;

import rx.functions.Func1;

final class HasWalkingDistanceFilter<T, R> implements Func1<AmenitySearch, Boolean> {
    public final Boolean call(AmenitySearch amenitySearch) {
        return Boolean.valueOf(amenitySearch.getArrivalAfterSeconds() != null);
    }
}
