/*
 * AmenitySearchLoaded hands the view a whole AmenitySearch, while each other state reports the one
 * value the driver just changed.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak

import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.tripplanning.AmenitySearch

/** What the amenity break screen shows as the driver defines the break. */
sealed class AddAmenityBreakState {
    class AmenitySearchLoaded(val amenitySearch: AmenitySearch) : AddAmenityBreakState()
    /**
     * Arrival-at and arrival-after share one shape of hours, minutes and text; only the class
     * tells which arrival is meant.
     */
    class ArrivalAtState(val hours: Int, val minutes: Int, val text: String) : AddAmenityBreakState()
    class ArrivalAfterState(val hours: Int, val minutes: Int, val text: String) : AddAmenityBreakState()
    class CategoryChanged(val category: AmenityCategory) : AddAmenityBreakState()
    class DurationChanged(val duration: Int) : AddAmenityBreakState()
    class WalkingDistanceChanged(val walkingDistance: Int) : AddAmenityBreakState()
    /**
     * Same payload as WalkingDistanceChanged; only the class marks the search as submitted.
     */
    class SearchSubmitted(val walkingDistance: Int) : AddAmenityBreakState()
}
