/*
 * Turns any failure of the old pools-by-id request into an empty list, so getPoolsAsListOld
 * succeeds and getPoolsOld then completes without emitting a pool.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.data.poolquery.Pool;

import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class EmptyPoolsOnError<T, R> implements Func1<Throwable, List<? extends Pool>> {
    public static final EmptyPoolsOnError instance = new EmptyPoolsOnError();

    EmptyPoolsOnError() {
    }

    @Override
    public final List<Pool> call(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
