/*
 * Maps any location error to a CurrentLocation state holding null, so with onErrorReturn the state
 * stream gets a value instead of the error.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import rx.functions.Func1;

final class LocationErrorMapper<T, R> implements Func1<Throwable, POISearchState.CurrentLocation> {
    public static final LocationErrorMapper INSTANCE = new LocationErrorMapper<>();

    @Override
    public final POISearchState.CurrentLocation call(Throwable it) {
        return new POISearchState.CurrentLocation(null);
    }
}
