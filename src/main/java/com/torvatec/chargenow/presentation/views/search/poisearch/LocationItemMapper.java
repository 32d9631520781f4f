/*
 * Wraps a resolved current-location item in a CurrentLocation state; the shared INSTANCE is passed
 * to map on the POI search presenter's location stream.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem;

import rx.functions.Func1;

final class LocationItemMapper<T, R> implements Func1<CurrentLocationSearchItem, POISearchState.CurrentLocation> {
    public static final LocationItemMapper INSTANCE = new LocationItemMapper<>();

    @Override
    public final POISearchState.CurrentLocation call(CurrentLocationSearchItem location) {
        return new POISearchState.CurrentLocation(location);
    }
}
