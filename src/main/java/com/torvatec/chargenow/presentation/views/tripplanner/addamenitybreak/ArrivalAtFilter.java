/*
 * Keeps only at-time containers whose time is not the -1 marker, so only real arrival-at values
 * become ArrivalAtState.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.functions.Func1;

final class ArrivalAtFilter<T, R> implements Func1<AddAmenityBreakPresenter.ArrivalTimeContainer, Boolean> {
    public final Boolean call(AddAmenityBreakPresenter.ArrivalTimeContainer arrivalTimeContainer) {
        return Boolean.valueOf(arrivalTimeContainer.isAtTime() && arrivalTimeContainer.getArrivalTimeInSeconds() != -1);
    }
}
