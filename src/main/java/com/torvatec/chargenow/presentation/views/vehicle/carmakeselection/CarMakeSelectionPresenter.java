/*
 * Contract for the car make screen: observeStates streams screen states, and loadCarModels asks
 * for a load, optionally served from cache.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface CarMakeSelectionPresenter {
    @NotNull
    public Observable<CarMakeSelectionState> observeStates();

    public void loadCarModels(boolean useCache);
}
