/*
 * Wraps the list of enabled amenity filter options in a ShowAmenityOption event. The presenter
 * maps its amenities relay through the shared INSTANCE after the amenity-support check.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.persistence.filter.FilterOption;

import java.util.List;

import rx.functions.Func1;

final class AmenitiesListMapper<T, R> implements Func1<List<? extends FilterOption>, TripPlannerSettingsEvent.ShowAmenityOption> {
    public static final AmenitiesListMapper INSTANCE = new AmenitiesListMapper<>();

    @Override
    public final TripPlannerSettingsEvent.ShowAmenityOption call(List<? extends FilterOption> it) {
        return new TripPlannerSettingsEvent.ShowAmenityOption(it);
    }
}
