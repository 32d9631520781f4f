/*
 * Wraps each Throwable from the presenter's error relay in an Error state for the view, and keeps
 * the original throwable unchanged inside it.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import rx.functions.Func1;

final class ErrorToFailureMapper<T, R> implements Func1<Throwable, TripPlannerState.Error> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ErrorToFailureMapper INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ErrorToFailureMapper();

    @Override
    public final TripPlannerState.Error call(Throwable error) {
        return new TripPlannerState.Error(error);
    }
}
