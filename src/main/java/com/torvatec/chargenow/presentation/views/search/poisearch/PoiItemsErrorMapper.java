/*
 * Replaces a failure to load stored POIs with a PersistedPoiSearchItems state holding an empty
 * list, so the view shows no entries instead of receiving an error.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class PoiItemsErrorMapper<T, R> implements Func1<Throwable, POISearchState.PersistedPoiSearchItems> {
    public static final PoiItemsErrorMapper INSTANCE = new PoiItemsErrorMapper<>();

    @Override
    public final POISearchState.PersistedPoiSearchItems call(Throwable it) {
        return new POISearchState.PersistedPoiSearchItems(CollectionsKt.emptyList());
    }
}
