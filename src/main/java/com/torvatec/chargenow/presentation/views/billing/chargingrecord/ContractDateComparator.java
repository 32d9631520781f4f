/*
 * Orders contracts newest first by valid-from time for the contracts sort. For example, valid-from
 * 200 against 100 gives -1, so 200 comes first, and equal times give 0.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.Contract;

import rx.functions.Func2;

final class ContractDateComparator implements Func2<Contract, Contract, Integer> {
    public static final ContractDateComparator INSTANCE = new ContractDateComparator();

    @Override
    public final Integer call(Contract first, Contract second) {
        long secondValidFrom = second.getValidFrom();
        long firstValidFrom = first.getValidFrom();

        if (secondValidFrom < firstValidFrom) {
            return -1;
        } else {
            return secondValidFrom == firstValidFrom ? 0 : 1;
        }
    }
}
