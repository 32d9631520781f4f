/*
 * Wraps an Integer radius in a ShowWalkingDistance event by unboxing it to an int, so a null
 * Integer would throw on unboxing.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import rx.functions.Func1;

final class IntValueMapper<T, R> implements Func1<Integer, TripPlannerSettingsEvent.ShowWalkingDistance> {
    public static final IntValueMapper INSTANCE = new IntValueMapper<>();

    @Override
    public final TripPlannerSettingsEvent.ShowWalkingDistance call(Integer it) {
        int value = ((Number) it).intValue();
        return new TripPlannerSettingsEvent.ShowWalkingDistance(value);
    }
}
