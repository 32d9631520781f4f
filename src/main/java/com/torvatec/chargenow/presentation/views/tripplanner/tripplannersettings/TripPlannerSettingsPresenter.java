/*
 * Declares what the trip planner settings screen needs from its presenter. Results flow back to
 * the view only as TripPlannerSettingsEvent values on the observeEvents stream. The other methods
 * load, update and save trip options and set the search text, amenity choice and departure time.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.tripplanning.AmenitySearch;
import com.torvatec.chargenow.tripplanning.TripPlanningOptions;

import com.ibm.icu.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public interface TripPlannerSettingsPresenter {

    @NotNull
    Observable<TripPlannerSettingsEvent> observeEvents();

    /**
     * May return null, matching setSelectedOption, which also accepts null.
     */
    @Nullable
    AmenitySearch getSelectedOption();

    void loadOptions();
    void saveOptions();

    void updateOptions(@NotNull TripPlanningOptions o);
    void setSearchQuery(@NotNull String s);
    void setSelectedOption(@Nullable AmenitySearch a);
    void setDepartureTime(@NotNull Calendar t);

    void editCurrentCharge();
    void onResume();

}
