/*
 * Passes only searches with a non-null arrivalAtSeconds, so a search without a preset arrival-at
 * time emits nothing on that path.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import com.torvatec.chargenow.tripplanning.AmenitySearch;

import rx.functions.Func1;

final class HasArrivalSearchFilter<T, R> implements Func1<AmenitySearch, Boolean> {
    public final Boolean call(AmenitySearch amenitySearch) {
        return Boolean.valueOf(amenitySearch.getArrivalAtSeconds() != null);
    }
}
