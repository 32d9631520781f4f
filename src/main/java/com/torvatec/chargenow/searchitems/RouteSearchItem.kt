/*
 * Represents a planned route as a search history entry keyed by its geometry. It can be built from
 * a Route stamped with the current time, or from a RoutePlan that keeps only start and
 * destination.
 */
package com.torvatec.chargenow.searchitems

import com.torvatec.chargenow.data.mapdirections.Distance
import com.torvatec.chargenow.data.mapdirections.Duration
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.torvatec.chargenow.route.RoutePlan
import com.google.gson.annotations.SerializedName

import java.util.Date

class RouteSearchItem(
        @SerializedName("eRoute") val eRoute: Route,
        @SerializedName("timestamp") override var timestamp: Long) : SearchItem() {

    // Identifies the route by the positions of start, stops and destination
    override val id: String
        get() = StringBuffer().apply {
            append(eRoute.start.latLng.formatLatLng())
            // Stops are appended in list order, so the same points visited in a different order
            // give a different id.
            eRoute.stops.forEach {
                append(it.latLng.formatLatLng())
            }
            append(eRoute.destination.latLng.formatLatLng())
        }.toString()

    override fun equals(o: Any?) = if (this === o) true else {
        if (o?.javaClass != RouteSearchItem::class.java) false
        else id == (o as RouteSearchItem).id
    }

    /**
     * The id is rebuilt on every call, so hashing builds a string whose length grows with the
     * number of stops.
     */
    override fun hashCode() = id.hashCode()

    override fun toString() = "RouteSearchItem(start=${eRoute.start}, end=$${eRoute.destination}, " +
            "duration='${eRoute.totalDistance.toShortText()}', " +
            "distance='${eRoute.totalDuration.toNarrowText()}')"

    constructor(eRoute: Route) : this(eRoute, Date().time)

    /**
     * Builds a route with no stops and two empty lists. The destination's duration slot carries
     * the plan's battery level count and its distance slot the energy range value, each with null
     * as the first argument.
     */
    constructor(tripERoute: RoutePlan) : this(Route(
            tripERoute.startStop.toWaypoint(),
            tripERoute.destinationStop.toWaypoint().apply {
                durationFromPrevious = Duration(null, tripERoute.batteryLevel.count)
                distanceFromPrevious = Distance(null, tripERoute.energyRange.value)
            },
            mutableListOf(),
            mutableListOf()
    ))
}
