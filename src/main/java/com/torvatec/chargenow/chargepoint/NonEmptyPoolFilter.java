/*
 * Predicate that passes only non-empty pool-location lists, so that fetchDynamicPoolStub never
 * calls first on an empty result.
 */
package com.torvatec.chargenow.chargepoint;

import java.util.List;

import rx.functions.Func1;

final class NonEmptyPoolFilter<T, R> implements Func1<List<ChargeLocation.PoolLocation>, Boolean> {
    public static final NonEmptyPoolFilter INSTANCE = new NonEmptyPoolFilter();

    public final Boolean call(List<ChargeLocation.PoolLocation> poolList) {
        return !poolList.isEmpty();
    }
}
