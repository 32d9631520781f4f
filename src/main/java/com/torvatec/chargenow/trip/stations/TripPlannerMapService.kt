package com.torvatec.chargenow.trip.stations

import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.jakewharton.rxrelay.BehaviorRelay
import rx.Observable

/**
 * The trip stop the driver selected on the planned trip, and the amenities shown for it, shared
 * by the trip planner map and the pool sheet.
 */
interface TripPlannerMapService {
    /** The amenities found at the selected stop, after the driver's filter. */
    val amenities: Observable<List<Amenity>>
    fun setChargeStop(stop: ChargeStopSnapshot)
    fun stopSnapshots(): Observable<ChargeStopSnapshot>
    fun validateAmenities(amenities: List<Amenity>)
    fun clear()
}

class TripPlannerMapServiceImpl : TripPlannerMapService {
    private val stops = BehaviorRelay.create<List<ChargeStopSnapshot>>(emptyList())
    // Empty until a stop's amenities are validated: the trip screen draws them on its map, which
    // is not ready when the screen first subscribes.
    private val amenitiesRelay = BehaviorRelay.create<List<Amenity>>()

    override val amenities: Observable<List<Amenity>> get() = amenitiesRelay

    override fun setChargeStop(stop: ChargeStopSnapshot) = stops.call(listOf(stop))

    override fun stopSnapshots(): Observable<ChargeStopSnapshot> = stops.concatMap { Observable.from(it) }

    override fun validateAmenities(amenities: List<Amenity>) = amenitiesRelay.call(amenities)

    override fun clear() {
        stops.call(emptyList())
        amenitiesRelay.call(emptyList())
    }
}
