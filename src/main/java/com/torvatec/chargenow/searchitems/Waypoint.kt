/*
 * Models one point of a route: its kind, its position, an optional filling station and the leg
 * from the previous point. Identity is position plus filling station id, so name, address and leg
 * values can change in place without affecting equality or hash. The shorter constructors fill the
 * text fields with empty strings and the leg with default Duration and Distance.
 */
package com.torvatec.chargenow.searchitems

import com.torvatec.chargenow.data.mapdirections.Distance
import com.torvatec.chargenow.data.mapdirections.Duration
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class Waypoint(
        @SerializedName("type") val type: WaypointType,
        @SerializedName("latLng") val latLng: LatLng,
        @SerializedName("fillingStationId") val fillingStationId: String,
        @SerializedName("name") var name: String,
        @SerializedName("address") var address: String,
        @SerializedName("durationFromPrevious") var durationFromPrevious: Duration,
        @SerializedName("distanceFromPrevious") var distanceFromPrevious: Distance
) {
    /**
     * Used for a bare position with no station. The empty station id then makes equality depend on
     * the position alone.
     */
    constructor(type: WaypointType, latLng: LatLng): this(
            type = type,
            latLng = latLng,
            fillingStationId = "",
            name = "",
            address = "",
            durationFromPrevious = Duration(),
            distanceFromPrevious = Distance())
    constructor(type: WaypointType, latLng: LatLng, fillingStationId: String, name: String, address: String): this(
            type = type,
            latLng = latLng,
            fillingStationId = fillingStationId,
            name = name,
            address = address,
            durationFromPrevious = Duration(),
            distanceFromPrevious = Distance())

    enum class WaypointType {
        START, DESTINATION, GAS_STATION, POOL
    }

    override fun equals(o: Any?) = if (this === o) true else {
        if (o?.javaClass != Waypoint::class.java) false
        else {
            (o as Waypoint).let {
                // Equal only when both position and station id match. Type is not compared, so a
                // START and a DESTINATION at the same spot with empty station ids count as equal.
                if (latLng == it.latLng) fillingStationId == it.fillingStationId
                else false
            }
        }
    }

    /**
     * Combines the same two fields that equals compares, so equal waypoints always hash alike. For
     * example, a position hash of 2 and a station hash of 5 gives 2 * 31 + 5 = 67.
     */
    override fun hashCode() = latLng.hashCode() * 31 + fillingStationId.hashCode()

    override fun toString() = "Waypoint(position=$latLng, fillingStationId='$fillingStationId', name='$name', " +
            "address='$address', " +
            "durationFromPrevious=$durationFromPrevious, " +
            "distanceFromPrevious=$distanceFromPrevious)"
}
