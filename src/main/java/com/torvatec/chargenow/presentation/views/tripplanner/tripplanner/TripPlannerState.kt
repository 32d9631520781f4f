/*
 * States that carry data give the screen a trip list, an endpoint, a stop, amenities, a button
 * label or a filter flag. The objects mark outcomes with nothing to carry: failures, empty or
 * missing results, and the end of an amenity break.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner

import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.torvatec.chargenow.route.RoutePlan
import com.torvatec.chargenow.route.RouteWaypoint

/** What the trip planner screen shows of the planned trips. */
sealed class TripPlannerState {
    class Trips(val trips: List<RoutePlan>) : TripPlannerState()
    class Start(val start: RouteWaypoint) : TripPlannerState()
    class Destination(val destination: RouteWaypoint) : TripPlannerState()
    /** A stop of the selected trip, with the number of stops the trip has. */
    class ChargingStop(val stop: ChargeStopSnapshot, val stopCount: Int) : TripPlannerState()
    class AmenityStop(val category: AmenityCategory, val duration: Int) : TripPlannerState()
    class AmenityList(val amenities: List<Amenity>) : TripPlannerState()
    /**
     * The location is nullable, so a count can arrive without a place.
     */
    class AmenityCount(val location: ChargeLocation?) : TripPlannerState()
    /**
     * Pairs the chosen amenity with the ChargeLocation it goes with.
     */
    class AmenitySelected(val amenity: Amenity, val place: ChargeLocation) : TripPlannerState()
    class AlternativeButton(val destinationAddress: String) : TripPlannerState()
    class FilterState(val active: Boolean) : TripPlannerState()
    /**
     * Only this failure keeps its Throwable; the objects below name the outcome alone.
     */
    class Error(val error: Throwable) : TripPlannerState()
    object Timeout : TripPlannerState()
    /**
     * Empty, EmptyResponse and NoTrips are distinct objects, so the screen can tell these empty
     * outcomes apart.
     */
    object Empty : TripPlannerState()
    object EmptyResponse : TripPlannerState()
    object NoTrips : TripPlannerState()
    object InvalidRoute : TripPlannerState()
    object ChargingNotNeeded : TripPlannerState()
    object ChargingStationError : TripPlannerState()
    object AmenityBreakEnded : TripPlannerState()
}
