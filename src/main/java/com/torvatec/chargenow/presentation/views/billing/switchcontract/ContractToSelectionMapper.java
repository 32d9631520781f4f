/*
 * Wraps each contract on a stream into a SwitchContractState.Selection; one shared INSTANCE serves
 * as the map function.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import rx.functions.Func1;

final class ContractToSelectionMapper<T, R> implements Func1<ContractTariff, SwitchContractState.Selection> {
    public static final ContractToSelectionMapper INSTANCE = new ContractToSelectionMapper();

    @Override
    public final SwitchContractState.Selection call(ContractTariff it) {
        // A new Selection per call; two of them compare equal when their contracts are equal.
        return new SwitchContractState.Selection(it);
    }
}
