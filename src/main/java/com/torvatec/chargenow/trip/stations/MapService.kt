package com.torvatec.chargenow.trip.stations

import com.torvatec.chargenow.app.config.ValueHolder
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.chargepoint.StationHolder
import com.torvatec.chargenow.model.map.Viewport
import com.torvatec.chargenow.navigation.RouteResult
import com.google.android.gms.maps.model.LatLng
import rx.Observable

/**
 * The stations of the map's viewport and the one the driver selected, with the driving route to
 * it and the walking route from it to a searched place.
 */
interface MapService {
    val selectedStation: ChargeLocation?
    val fillingStations: Observable<List<ChargeLocation>>
    val selectedStationRoute: Observable<RouteResult>
    val walkingRoute: Observable<RouteResult>
    fun clearSelection()
    fun selectStation(station: ChargeLocation)
    fun observeSelectedStation(): Observable<StationHolder>
    fun setViewport(viewport: Viewport)
    fun observeFillingStations(): Observable<List<ChargeLocation>>
    fun computeDistance(latitude: Double, longitude: Double): ValueHolder
    fun selectPoolStation(id: String, latLng: LatLng)
    fun selectGasStation(id: String)
}
