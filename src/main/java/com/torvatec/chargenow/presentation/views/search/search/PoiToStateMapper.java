/*
 * Turns one selected POI item into the state that displays it; SearchPresenter maps every value
 * pushed into its POI selection relay through this shared INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.searchitems.POISearchItem;

import rx.functions.Func1;

final class PoiToStateMapper implements Func1<POISearchItem, SearchState.DisplaySearchPoi> {
    static final PoiToStateMapper INSTANCE = new PoiToStateMapper();

    @Override
    public SearchState.DisplaySearchPoi call(POISearchItem poiItem) {
        return new SearchState.DisplaySearchPoi(poiItem);
    }
}
