/*
 * Contract for nearby gas station data: a stream of list states, detail loading for one station,
 * and handling of a station tap.
 */
package com.torvatec.chargenow.station.service;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface GasStationUseCase {
    @NotNull
    Observable<ChargeLocation> loadStationDetails(@NotNull ChargeLocation location);

    @NotNull
    Observable<StationListState> observeState();

    void onStationClicked(@NotNull ChargeLocation location);
}
