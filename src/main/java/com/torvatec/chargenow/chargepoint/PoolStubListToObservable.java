/*
 * Splits an emitted list of pool stubs into one emission per stub. fetchPools can then convert
 * each stub into a pool location and collect them again with toList.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.poolquery.PoolStub;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

final class PoolStubListToObservable<T, R> implements Func1<List<? extends PoolStub>, Observable<? extends PoolStub>> {
    public static final PoolStubListToObservable INSTANCE = new PoolStubListToObservable();

    @NotNull
    public final Observable<? extends PoolStub> call(List<? extends PoolStub> poolStubs) {
        return Observable.from(poolStubs);
    }
}
