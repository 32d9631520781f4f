/*
 * Turns a departure Calendar into a ShowSelectedDepartureTime event. The presenter maps each value
 * passed to setDepartureTime through the shared INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.ibm.icu.util.Calendar;

import rx.functions.Func1;

final class DepartureTimeMapper<T, R> implements Func1<Calendar, TripPlannerSettingsEvent.ShowSelectedDepartureTime> {
    public static final DepartureTimeMapper INSTANCE = new DepartureTimeMapper<>();

    @Override
    public final TripPlannerSettingsEvent.ShowSelectedDepartureTime call(Calendar selectedDepartureTime) {
        return new TripPlannerSettingsEvent.ShowSelectedDepartureTime(selectedDepartureTime);
    }
}
