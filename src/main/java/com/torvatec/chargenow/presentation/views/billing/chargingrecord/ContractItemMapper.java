/*
 * Turns each contract, once its tariff names are filled in, into the ContractTariff item that the
 * contracts list shows and whose selection flag the record filter reads.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.ContractTariff;

import rx.functions.Func1;

final class ContractItemMapper implements Func1<Contract, ContractTariff> {
    public static final ContractItemMapper INSTANCE = new ContractItemMapper();

    @Override
    public final ContractTariff call(Contract contract) {
        return new ContractTariff(contract);
    }
}
