/*
 * Builds a PoolLocation from each PoolStub with its pool left at the default, so fetchPools emits
 * locations that carry only the stub's data.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.poolquery.PoolStub;

import org.jetbrains.annotations.NotNull;

import rx.functions.Func1;

final class PoolStubToStation<T, R> implements Func1<PoolStub, ChargeLocation> {
    public static final PoolStubToStation INSTANCE = new PoolStubToStation();

    @NotNull
    public final ChargeLocation call(PoolStub poolStub) {
        // mask 2: the pool argument takes its default value
        return new ChargeLocation.PoolLocation(poolStub, null, 2, null);
    }
}
