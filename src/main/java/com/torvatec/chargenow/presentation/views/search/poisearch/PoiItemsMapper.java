/*
 * Wraps the list of stored POIs from the search service in a PersistedPoiSearchItems state.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import java.util.List;

import com.torvatec.chargenow.searchitems.POISearchItem;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class PoiItemsMapper<T, R> implements Func1<List<POISearchItem>, POISearchState.PersistedPoiSearchItems> {
    public static final PoiItemsMapper INSTANCE = new PoiItemsMapper<>();

    @Override
    public final POISearchState.PersistedPoiSearchItems call(List<POISearchItem> it) {
        // A null list throws here, and the onErrorReturn placed after this map in the presenter
        // turns that into an empty list.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return new POISearchState.PersistedPoiSearchItems(it);
    }
}
