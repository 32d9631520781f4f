/*
 * Keeps only after-time containers (isAtTime false) whose time is not the -1 marker, so only real
 * arrival-after values become ArrivalAfterState.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.functions.Func1;

final class ArrivalAfterFilter<T, R> implements Func1<AddAmenityBreakPresenter.ArrivalTimeContainer, Boolean> {
    public final Boolean call(AddAmenityBreakPresenter.ArrivalTimeContainer arrivalTimeContainer) {
        return Boolean.valueOf(!arrivalTimeContainer.isAtTime() && arrivalTimeContainer.getArrivalTimeInSeconds() != -1);
    }
}
