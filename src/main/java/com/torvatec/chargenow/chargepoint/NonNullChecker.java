/*
 * Narrows a nullable pool location to non-null after NonNullFilter has already dropped the nulls
 * in fetchDynamicPoolData.
 */
package com.torvatec.chargenow.chargepoint;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

final class NonNullChecker<T, R> implements Func1<ChargeLocation.PoolLocation, ChargeLocation.PoolLocation> {
    public static final NonNullChecker INSTANCE = new NonNullChecker();

    @NotNull
    public final ChargeLocation.PoolLocation call(@Nullable ChargeLocation.PoolLocation poolLocation) {
        // Throws NullPointerException on null, so the filter must stay ahead of this map in the
        // chain.
        Intrinsics.checkNotNull(poolLocation);
        return poolLocation;
    }
}
