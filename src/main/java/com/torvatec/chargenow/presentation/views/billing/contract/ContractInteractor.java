/*
 * Defines the contract screen's operations: subscribe to one state stream, trigger loads,
 * promo-code fetches and retries, and read the last loaded tariff list.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface ContractInteractor {

    @NotNull
    Observable<ContractState> observeState();

    void trackView();

    void loadContracts();

    void loadPromoCodes();

    @NotNull
    List<ContractTariff> getContracts();

    void retryLoad();
}
