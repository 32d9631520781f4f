/*
 * Contract for the POI search screen: observeState streams results, while savePoi and selectPoi
 * hand a chosen POISearchItem to the presenter.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import com.torvatec.chargenow.searchitems.POISearchItem;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface POISearchPresenter {
    @NotNull
    Observable<POISearchState> observeState();

    void savePoi(@NotNull POISearchItem poiSearchItem);

    void selectPoi(@NotNull POISearchItem poiSearchItem);
}
