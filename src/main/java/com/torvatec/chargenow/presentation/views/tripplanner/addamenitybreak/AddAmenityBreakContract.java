/*
 * Defines what a view uses to drive the add-amenity-break screen: one stream of states to observe,
 * setters for category, duration, arrival time and walking distance, and the search and submit
 * actions that emit results.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.tripplanning.AmenitySearch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public interface AddAmenityBreakContract {
    @NotNull
    Observable<AddAmenityBreakState> observeStates();

    void submitBreak();

    void setDuration(int durationInSeconds);

    void initAmenitySearch(@Nullable AmenitySearch amenitySearch);

    void selectAmenityCategory(@NotNull AmenityCategory amenityCategory);

    void selectArrivalTime(int time, boolean isAtTime);

    void searchAmenities();

    void setWalkingDistance(int walkingDistance);
}
