/*
 * Maps each sorted contract, tariff names already applied, to the ContractTariff type that the
 * presenter stores and exposes through getContracts, one wrapper per contract.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.ContractTariff;

import rx.functions.Func1;

final class ToContractFunc<T, R> implements Func1<Contract, ContractTariff> {

    public static final ToContractFunc INSTANCE = new ToContractFunc();


    @Override
    public final ContractTariff call(Contract it) {
        // Wrapped the contract in a contractTariff
        return new ContractTariff(it);
    }
}
