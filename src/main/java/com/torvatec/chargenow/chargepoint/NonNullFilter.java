/*
 * Drops the null pool locations that PoolDataAttacher emits when a fetched pool had no matching
 * stub, before NonNullChecker narrows the type.
 */
package com.torvatec.chargenow.chargepoint;

import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

final class NonNullFilter<T, R> implements Func1<ChargeLocation.PoolLocation, Boolean> {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public final Boolean call(@Nullable ChargeLocation.PoolLocation poolLocation) {
        return poolLocation != null;
    }
}
