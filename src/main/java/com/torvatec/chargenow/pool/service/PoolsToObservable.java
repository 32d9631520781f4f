/*
 * Mapper used by flatMapObservable in getPoolsOld. It turns a list of pools into an Observable
 * that emits each pool in order and then completes; an empty list completes at once.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.data.poolquery.Pool;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class PoolsToObservable<T, R> implements Func1 {
    public static final PoolsToObservable instance = new PoolsToObservable();

    PoolsToObservable() {
    }

    public final Observable<? extends Pool> call(List<Pool> list) {
        return Observable.from(list);
    }

    @Override
    public Object call(Object o) {
        return call((List) o);
    }
}
