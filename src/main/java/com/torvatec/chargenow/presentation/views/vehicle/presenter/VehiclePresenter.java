/*
 * Contract for the vehicle screen: observeStates streams view states, and reset asks for a fresh
 * selected-car state.
 */
package com.torvatec.chargenow.presentation.views.vehicle.presenter;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface VehiclePresenter {
    @NotNull
    public Observable<ViewState> observeStates();

    public void reset();
}
