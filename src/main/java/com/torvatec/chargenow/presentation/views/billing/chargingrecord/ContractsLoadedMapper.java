/*
 * Wraps the contracts list, with its current selection flags, in the state that shows the
 * contracts list. It runs after every pick and every select-all.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import java.util.List;

import rx.functions.Func1;

final class ContractsLoadedMapper implements Func1<List<ContractTariff>, ChargingRecordState.ShowContractsList> {
    public static final ContractsLoadedMapper INSTANCE = new ContractsLoadedMapper();

    @Override
    public final ChargingRecordState.ShowContractsList call(List<ContractTariff> list) {
        return new ChargingRecordState.ShowContractsList(list);
    }
}
