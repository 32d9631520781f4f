/*
 * Returns the contracts list unchanged as an Iterable, so flatMapIterable can emit each contract
 * on its own for its tariff-name request.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.Contract;

import java.util.List;

import rx.functions.Func1;

final class ContractListFlattener implements Func1<List<Contract>, Iterable<Contract>> {
    public static final ContractListFlattener INSTANCE = new ContractListFlattener();

    @Override
    public final Iterable<Contract> call(List<Contract> list) {
        return list;
    }
}
