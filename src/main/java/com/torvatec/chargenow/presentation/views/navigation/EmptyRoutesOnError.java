/*
 * Turns any error into an empty Observable of AbrpResult; the view model attaches it last on its
 * off-route recalculation stream, which then ends without an error.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpResult;

import rx.Observable;
import rx.functions.Func1;

final class EmptyRoutesOnError<T, R> implements Func1<Throwable, Observable<? extends AbrpResult>> {

    public static final EmptyRoutesOnError INSTANCE = new EmptyRoutesOnError<>();

    EmptyRoutesOnError() {
    }

    public final Observable<? extends AbrpResult> call(Throwable it) {
        return Observable.empty();
    }
}
