/*
 * Returns each trip planner state unchanged. The presenter maps its deduplicated state relay
 * through it, so it only adapts the stream's type.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import rx.functions.Func1;

final class StateIdentity<T, R> implements Func1<TripPlannerState, TripPlannerState> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.StateIdentity INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.StateIdentity();

    @Override
    public final TripPlannerState call(TripPlannerState state) {
        return state;
    }
}
