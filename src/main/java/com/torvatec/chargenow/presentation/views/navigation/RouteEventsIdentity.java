/*
 * Identity function for flatMap: each inner Observable of AvailabilityChangeModel is returned
 * unchanged, so flatMap merges the per-poll availability lookups into one stream, interleaving
 * them as they emit.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.model.map.AvailabilityChangeModel;

import rx.Observable;
import rx.functions.Func1;

final class RouteEventsIdentity<T, R> implements
    Func1<Observable<AvailabilityChangeModel>, Observable<? extends AvailabilityChangeModel>> {

    public static final RouteEventsIdentity INSTANCE = new RouteEventsIdentity<>();

    RouteEventsIdentity() {
    }

    public final Observable<? extends AvailabilityChangeModel> call(
        Observable<AvailabilityChangeModel> source) {
        return source;
    }
    
}
