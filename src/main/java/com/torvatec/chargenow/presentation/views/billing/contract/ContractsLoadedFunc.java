/*
 * Maps every finished contract-list load, successful, empty or failed, to the single shared
 * Loading state; the list itself is dropped and read through getContracts.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import java.util.List;

import rx.functions.Func1;

final class ContractsLoadedFunc<T, R> implements Func1<List<ContractTariff>, ContractState.Loading> {

    public static final ContractsLoadedFunc INSTANCE = new ContractsLoadedFunc();

    @Override
    public final ContractState.Loading call(List<ContractTariff> it) {
        return ContractState.Loading.INSTANCE;
    }
}
