/*
 * Maps an emitted list of pool locations to its first element, so fetchDynamicPoolStub turns a
 * one-stub result back into a single location.
 */
package com.torvatec.chargenow.chargepoint;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.functions.Func1;

final class FirstPoolMapper<T, R> implements Func1<List<ChargeLocation.PoolLocation>, ChargeLocation.PoolLocation> {
    public static final FirstPoolMapper INSTANCE = new FirstPoolMapper();

    @NotNull
    public final ChargeLocation.PoolLocation call(List<ChargeLocation.PoolLocation> poolList) {
        // Kotlin's first throws NoSuchElementException on an empty list, which is why the
        // non-empty filter must run before this map.
        return CollectionsKt.first(poolList);
    }
}
