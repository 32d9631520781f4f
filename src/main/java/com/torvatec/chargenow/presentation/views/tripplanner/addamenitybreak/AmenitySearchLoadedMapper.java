/*
 * Wraps each submitted AmenitySearch, unchanged, in an AmenitySearchLoaded state for the
 * presenter's amenitySearchStates stream.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import com.torvatec.chargenow.tripplanning.AmenitySearch;

import rx.functions.Func1;

final class AmenitySearchLoadedMapper<T, R> implements Func1<AmenitySearch, AddAmenityBreakState.AmenitySearchLoaded> {
    public final AddAmenityBreakState.AmenitySearchLoaded call(AmenitySearch amenitySearch) {
        return new AddAmenityBreakState.AmenitySearchLoaded(amenitySearch);
    }
}
