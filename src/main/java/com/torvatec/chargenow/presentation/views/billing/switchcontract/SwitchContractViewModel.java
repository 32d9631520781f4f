/*
 * Contract for the contract-switch screen: feed in the contract list, pick a contract, observe the
 * resulting states, and report the screen to analytics.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface SwitchContractViewModel {
    void setContracts(@NotNull List<ContractTariff> models);

    void selectContract(@NotNull ContractTariff selected);

    @NotNull
    Observable<SwitchContractState> observeSelections();

    void trackScreen();
}
