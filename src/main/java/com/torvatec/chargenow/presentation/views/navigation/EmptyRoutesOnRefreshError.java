/*
 * Replaces a failed AbrpResult fetch with an empty Observable; the polling loop applies it to each
 * tick's fetch, so one failed refresh yields nothing and the interval keeps running.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpResult;

import rx.Observable;
import rx.functions.Func1;

final class EmptyRoutesOnRefreshError<T, R> implements Func1<Throwable, Observable<? extends AbrpResult>> {

    public static final EmptyRoutesOnRefreshError INSTANCE = new EmptyRoutesOnRefreshError<>();

    EmptyRoutesOnRefreshError() {
    }

    public final Observable<? extends AbrpResult> call(Throwable it) {
        return Observable.empty();
    }
}
