/*
 * Turns each walking distance from setWalkingDistance into a WalkingDistanceChanged state, typed
 * as the base state class.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.functions.Func1;

final class WalkingDistanceMapper<T, R> implements Func1<Integer, AddAmenityBreakState> {
    public final AddAmenityBreakState.WalkingDistanceChanged call(Integer num) {
        return new AddAmenityBreakState.WalkingDistanceChanged(num.intValue());
    }
}
