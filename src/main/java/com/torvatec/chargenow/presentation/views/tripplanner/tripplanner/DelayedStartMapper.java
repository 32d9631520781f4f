/*
 * Maps the single delayed tick to the Timeout singleton. The tick's Unit value is ignored, so
 * every input gives the same shared state object.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import kotlin.Unit;

import rx.functions.Func1;

final class DelayedStartMapper<T, R> implements Func1<Unit, TripPlannerState.Timeout> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.DelayedStartMapper INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.DelayedStartMapper();

    @Override
    public final TripPlannerState.Timeout call(Unit it) {
        return TripPlannerState.Timeout.INSTANCE;
    }
}
