/*
 * Maps any failure to a persisted-POI state holding an empty list and ignores the throwable;
 * SearchPresenter passes this shared INSTANCE to onErrorReturn, so a failed load still yields one
 * state.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.searchitems.POISearchItem;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class PoiErrorToStateMapper implements Func1<Throwable, SearchState.ShowPersistedPoiSearchItems> {
    static final PoiErrorToStateMapper INSTANCE = new PoiErrorToStateMapper();

    @Override
    public SearchState.ShowPersistedPoiSearchItems call(Throwable throwable) {
        return new SearchState.ShowPersistedPoiSearchItems(CollectionsKt.<POISearchItem>emptyList());
    }
}
