/*
 * Wraps a duration in seconds, from a category default or from setDuration, in a DurationChanged
 * state.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.functions.Func1;

final class DurationChangedMapper<T, R> implements Func1<Integer, AddAmenityBreakState.DurationChanged> {
    public final AddAmenityBreakState.DurationChanged call(Integer num) {
        return new AddAmenityBreakState.DurationChanged(num.intValue());
    }
}
