/*
 * Wraps a POI that the user saved in a SelectPoi state for the presenter's selection stream.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import com.torvatec.chargenow.searchitems.POISearchItem;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class PoiItemSelectedMapper<T, R> implements Func1<POISearchItem, POISearchState.SelectPoi> {
    public static final PoiItemSelectedMapper INSTANCE = new PoiItemSelectedMapper<>();

    @Override
    public final POISearchState.SelectPoi call(POISearchItem item) {
        // A null item throws a NullPointerException here instead of becoming a state.
        Intrinsics.checkNotNullExpressionValue(item, "item");
        return new POISearchState.SelectPoi(item);
    }
}
