/*
 * Wraps each TripPlanningOptions value from the route repository in an OnTripPlanningOptions
 * event, so every options change reaches the view through the presenter's merged stream.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.tripplanning.TripPlanningOptions;

import rx.functions.Func1;

final class OptionsMapper<T, R> implements Func1<TripPlanningOptions, TripPlannerSettingsEvent.OnTripPlanningOptions> {
    public static final OptionsMapper INSTANCE = new OptionsMapper<>();

    @Override
    public final TripPlannerSettingsEvent.OnTripPlanningOptions call(TripPlanningOptions it) {
        return new TripPlannerSettingsEvent.OnTripPlanningOptions(it);
    }
}
