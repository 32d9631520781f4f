/*
 * Wraps a loaded list of POI search items, unchanged, in a persisted-POI state; SearchPresenter
 * maps each list that the POI service's getItems emits through this shared INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.searchitems.POISearchItem;

import java.util.List;

import rx.functions.Func1;

final class PoiListToStateMapper implements Func1<List<POISearchItem>, SearchState.ShowPersistedPoiSearchItems> {
    static final PoiListToStateMapper INSTANCE = new PoiListToStateMapper();

    @Override
    public SearchState.ShowPersistedPoiSearchItems call(List<POISearchItem> it) {
        return new SearchState.ShowPersistedPoiSearchItems(it);
    }
}
