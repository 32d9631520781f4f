/*
 * Rx mapping function that wraps each RoutePlan in a RoutingEvent.ShowTripEvent; one shared
 * instance serves every stream.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

import com.torvatec.chargenow.route.RoutePlan;

final class ShowTripMapper<T, R> implements Func1<RoutePlan, RoutingEvent.ShowTripEvent> {
    public static final ShowTripMapper INSTANCE = new ShowTripMapper();

    ShowTripMapper() {
    }

    @Override
    public final RoutingEvent.ShowTripEvent call(RoutePlan routePlan) {
        // A null plan fails this check and throws before any event is built.
        Intrinsics.checkExpressionValueIsNotNull(routePlan, "it");
        return new RoutingEvent.ShowTripEvent(routePlan);
    }
}
