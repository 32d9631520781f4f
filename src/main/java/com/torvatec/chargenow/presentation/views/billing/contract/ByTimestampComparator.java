/*
 * Orders contracts newest first by valid-from timestamp. With timestamps 100 and 200, the call
 * returns 1, so the contract at 200 sorts ahead of the one at 100.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.Contract;

import rx.functions.Func2;

final class ByTimestampComparator<T1, T2, R> implements Func2<Contract, Contract, Integer> {

    public static final ByTimestampComparator INSTANCE = new ByTimestampComparator();

    @Override
    public final Integer call(Contract d1,
                              Contract d2) {
        long first = d1.getValidFromTimestamp();
        long second = d2.getValidFromTimestamp();
        return second < first ? -1 : second == first ? 0 : 1;
    }
}
