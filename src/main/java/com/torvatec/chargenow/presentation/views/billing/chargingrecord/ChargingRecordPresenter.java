/*
 * Operations the charging-record screen can ask of its presenter, namely loading contracts,
 * showing one ContractTariff or all contracts, refreshing and pausing; results come back as
 * ChargingRecordState values from the Observable returned by observeEvents.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface ChargingRecordPresenter {
    void loadContracts();

    void showContract(@NotNull ContractTariff info);

    void selectAllContracts();

    void onPause();

    void refresh();

    @NotNull
    Observable<ChargingRecordState> observeEvents();
}
