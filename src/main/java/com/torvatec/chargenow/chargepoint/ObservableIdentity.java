/*
 * Identity function used with flatMap in fetchDynamicPoolDataByIds. It flattens an Observable
 * whose item is an inner Observable of pool-location lists into the inner stream's own emissions.
 */
package com.torvatec.chargenow.chargepoint;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ObservableIdentity<T, R> implements Func1<Observable<List<ChargeLocation.PoolLocation>>, Observable<List<ChargeLocation.PoolLocation>>> {
    public static final ObservableIdentity INSTANCE = new ObservableIdentity();

    @Override
    public Observable<List<ChargeLocation.PoolLocation>> call(Observable<List<ChargeLocation.PoolLocation>> observable) {
        // Returns the same instance, so the flattening comes entirely from flatMap subscribing to
        // it.
        return asObservable(observable);
    }

    public final Observable<List<ChargeLocation.PoolLocation>> asObservable(Observable<List<ChargeLocation.PoolLocation>> observable) {
        return observable;
    }
}
