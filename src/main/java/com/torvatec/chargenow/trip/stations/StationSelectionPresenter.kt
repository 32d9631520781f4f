/*
 * Drives the trip planner's station map: the selected station lives in a BehaviorRelay seeded with
 * an empty StationHolder. The driving route from the user's location and the walking route to the
 * chosen POI search item are both derived from that relay. Each new viewport triggers a station
 * fetch, and observeFillingStations sorts that list by distance and caps it at 100 entries. The
 * derived streams use replay(1).refCount(), so subscribers share one upstream subscription and
 * late subscribers receive the last value.
 */
package com.torvatec.chargenow.trip.stations

import android.location.Location
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.app.config.ValueHolder
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.chargepoint.ChargeLocation.GasStationLocation
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation
import com.torvatec.chargenow.chargepoint.StationHolder
import com.torvatec.chargenow.chargepoint.StationRepository
import com.torvatec.chargenow.data.mapdirections.TravelMode
import com.torvatec.chargenow.data.poolquery.PoolStub
import com.torvatec.chargenow.domain.services.gasstation.GasStationService
import com.torvatec.chargenow.location.LocationProviderService
import com.torvatec.chargenow.model.map.Viewport
import com.torvatec.chargenow.navigation.RouteResult
import com.torvatec.chargenow.navigation.RoutingService
import com.torvatec.chargenow.search.SearchService
import com.torvatec.chargenow.searchitems.POISearchItem
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay.BehaviorRelay
import rx.Observable

class StationSelectionPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val locationProviderService: LocationProviderService,
    private val routingService: RoutingService,
    private val fillingStationService: StationRepository,
    private val gasStationService: GasStationService,
    private val poiSearchItemsService: SearchService<POISearchItem>,
    private val tripPlannerMapService: TripPlannerMapService
) : MapService {

    /**
     * Seeding with an empty holder means observers and selectedStation get a value at once instead
     * of waiting for the first selection.
     */
    private val selectedStationRelay: BehaviorRelay<StationHolder> = BehaviorRelay.create(StationHolder())

    override val selectedStation: ChargeLocation?
        get() = selectedStationRelay.value?.station

    private val viewportRelay: BehaviorRelay<Viewport> = BehaviorRelay.create()

    /**
     * switchMap drops a fetch still running for an earlier viewport once a newer viewport arrives.
     */
    override val fillingStations: Observable<List<ChargeLocation>> =
        viewportRelay
            .switchMap { fillingStationService.fetchStationsInViewport(it) }
            .replay(1)
            .refCount()

    override fun clearSelection() {
        // The empty holder is emitted only when something is selected, so repeated clears do not
        // re-emit; the map service is cleared either way.
        if (selectedStationRelay.value?.station != null) {
            selectedStationRelay.call(StationHolder())
        }
        tripPlannerMapService.clear()
    }

    override fun selectStation(station: ChargeLocation) {
        station.isHighlighted = true

        // When loadStationDetails returns true, the detailed station is published later by that
        // fetch, so the plain station is not published here.
        if (!loadStationDetails(station)) {
            selectedStationRelay.call(StationHolder(station))
        }
    }

    override fun observeSelectedStation(): Observable<StationHolder> {
        return selectedStationRelay.asObservable()
    }

    override val selectedStationRoute: Observable<RouteResult> =
        observeSelectedStation()
            .distinctUntilChanged { t1, t2 -> t1.station?.name == t2.station?.name }
            .withLatestFrom(locationProviderService.location) { stationHolder, location ->
                stationHolder.station?.let {
                    routingService.getRoute(LatLng(location.latitude, location.longitude), it.location).toObservable()
                }
            }
            .flatMap { it }
            .subscribeOn(schedulerProvider.ioScheduler)
            .replay(1)
            .refCount()

    override val walkingRoute: Observable<RouteResult> =
        observeSelectedStation()
            .distinctUntilChanged { t1, t2 -> t1.station?.name == t2.station?.name }
            .withLatestFrom(poiSearchItemsService
                .observeSelectedItem()
                .filter { it.station != null }
                .filter { it.station is POISearchItem }
                .map { it.station as POISearchItem }
                .replay(1)
                .refCount(),
                { stationHolder, searchItem ->
                    stationHolder.station?.let {
                        routingService.getRoute(it.location, searchItem.latLng, TravelMode.WALKING)
                            .toObservable()
                            .map { it.apply { place.name = searchItem.name } }
                    }
                })
            .flatMap { it }
            .subscribeOn(schedulerProvider.ioScheduler)
            .replay(1)
            .refCount()

    override fun setViewport(viewport: Viewport) {
        viewportRelay.call(viewport)
    }

    override fun observeFillingStations(): Observable<List<ChargeLocation>> {
        return fillingStations
            .map { sortStations(it) }
            .flatMap { Observable.from(it).take(100).toList() }
            .replay(1)
            .refCount()

    }

    /**
     * Returns the straight-line distance in metres from the last known location, truncated to an
     * Int, or 0 when there is no last location.
     */
    override fun computeDistance(latitude: Double, longitude: Double): ValueHolder {
        locationProviderService.lastLocation?.let {
            val dist = Location("").apply {
                setLatitude(latitude)
                setLongitude(longitude)
            }

            return ValueHolder(it.distanceTo(dist).toInt())
        }

        return ValueHolder(0)
    }

    override fun selectPoolStation(id: String, latLng: LatLng) {
        // The stub carries only the id and coordinates, and the Boolean result is ignored, so a
        // false return publishes no selection.
        loadStationDetails(PoolLocation(PoolStub(id, latLng.latitude,
                latLng.longitude, 0)))
    }

    override fun selectGasStation(id: String) {
        // Errors are swallowed, leaving the current selection unchanged.
        gasStationService.getGasStation(id).subscribe({
            GasStationLocation(it).apply {
                isHighlighted = true
                selectedStationRelay.call(StationHolder(this))
            }
        }, { })
    }

    private fun loadStationDetails(station: ChargeLocation): Boolean {
        // Returns true once an asynchronous detail fetch has started; take(1) publishes only the
        // first detailed station, and errors are ignored.
        return if (station.isClickable() && !station.hasAvailability()) {
            fillingStationService.fetchDynamicStation(station)
                .map { selectedStationRelay.call(StationHolder(it)) }
                .take(1)
                .subscribe({ }, { })
            true
        } else {
            false
        }
    }

    private fun sortStations(list: List<ChargeLocation>): List<ChargeLocation> {
        return list
            .map {
                // Stores the distance on each station's state in place before sorting; a null
                // state sorts as 0.
                it.state = this@StationSelectionPresenter.computeDistance(it.latitude, it.longitude); it
            }
            .sortedBy { it.state?.value ?: 0 }
    }
}
