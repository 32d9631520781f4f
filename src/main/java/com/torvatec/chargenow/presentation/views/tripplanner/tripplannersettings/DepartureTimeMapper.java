package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import g.d.a.f.f_2;

import rx.functions.Func1;

/**
 * Stateless shared instance. Wraps the chosen departure time as an event without changing it.
 */
final class DepartureTimeMapper<T, R> implements Func1<f_2, TripPlannerSettingsEvent.ShowDepartureTime> {
    public static final DepartureTimeMapper INSTANCE = new DepartureTimeMapper<>();

    @Override
    public final TripPlannerSettingsEvent.ShowDepartureTime call(f_2 selectedDepartureTime) {
        return new TripPlannerSettingsEvent.ShowDepartureTime(selectedDepartureTime);
    }
}
