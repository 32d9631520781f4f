/*
 * Passes an Observable through unchanged, so flatMap can flatten an Observable of Observables into
 * their items.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.data.abrp.AbrpRoute;

import rx.Observable;
import rx.functions.Func1;

final class ObservableIdentity<T, R> implements Func1 {
    public static final ObservableIdentity instance = new ObservableIdentity<>();

    @Override
    public Object call(Object o) {
        Observable<AbrpRoute> observable = (Observable<AbrpRoute>) o;
        // The typed overload returns its argument, so its result is not needed here.
        call(observable);
        return observable;
    }

    public final Observable<? extends AbrpRoute> call(Observable<AbrpRoute> it) {
        return it;
    }
}
