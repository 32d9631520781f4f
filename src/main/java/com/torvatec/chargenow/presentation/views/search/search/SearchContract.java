/*
 * The search screen's presenter offers a stream of SearchState values to render, plus calls to
 * select a POI item, select a route by id, and remove a stored item.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.searchitems.SearchItem;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface SearchContract {

    @NotNull
    Observable<SearchState> observeStates();

    void selectPoi(@NotNull POISearchItem poiItem);

    void selectRoute(@NotNull String routeItemId);

    void removeItem(@NotNull SearchItem item);
}
