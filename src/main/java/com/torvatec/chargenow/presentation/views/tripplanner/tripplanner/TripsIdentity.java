/*
 * Passes each inner observable of trip lists through unchanged, so flatMap can merge the pool-data
 * results into one stream of trip lists. The shared INSTANCE holds no state.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.route.RoutePlan;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class TripsIdentity<T, R> implements Func1<Observable<List<RoutePlan>>, Observable<? extends List<RoutePlan>>> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.TripsIdentity INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.TripsIdentity();

    @Override
    public final Observable<? extends List<RoutePlan>> call(Observable<List<RoutePlan>> trips) {
        return trips;
    }
}
