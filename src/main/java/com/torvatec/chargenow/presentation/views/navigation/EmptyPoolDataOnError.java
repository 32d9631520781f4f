/*
 * Error fallback for pool lookups: any Throwable is dropped and replaced by an empty Observable,
 * so the lookup completes with no PoolLocation instead of failing.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;

import rx.Observable;
import rx.functions.Func1;

final class EmptyPoolDataOnError<T, R> implements Func1<Throwable, Observable<? extends PoolLocation>> {

    public static final EmptyPoolDataOnError INSTANCE = new EmptyPoolDataOnError<>();

    EmptyPoolDataOnError() {
    }

    public final Observable<? extends PoolLocation> call(Throwable it) {
        return Observable.empty();
    }
}
