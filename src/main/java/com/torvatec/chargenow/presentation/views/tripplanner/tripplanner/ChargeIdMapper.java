/*
 * Reduces a charge stop snapshot to its trip step's id, boxed as an Integer. The presenter
 * collects these ids so that later plans can exclude those stops.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.route.ChargeStopSnapshot;

import rx.functions.Func1;

final class ChargeIdMapper<T, R> implements Func1<ChargeStopSnapshot, Integer> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ChargeIdMapper INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ChargeIdMapper();

    @Override
    public final Integer call(ChargeStopSnapshot snapshot) {
        return Integer.valueOf(snapshot.getTripStep().getStep().getId());
    }
}
