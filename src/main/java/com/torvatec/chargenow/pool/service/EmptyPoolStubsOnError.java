/*
 * Fallback for the pool-stub lookup. onErrorReturn passes it the failure, which it ignores, and
 * the stream emits an empty list instead of the error.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.data.poolquery.PoolStub;

import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class EmptyPoolStubsOnError<T, R> implements Func1<Throwable, List<? extends PoolStub>> {
    public static final EmptyPoolStubsOnError instance = new EmptyPoolStubsOnError();

    EmptyPoolStubsOnError() {
    }

    @Override
    public final List<PoolStub> call(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
