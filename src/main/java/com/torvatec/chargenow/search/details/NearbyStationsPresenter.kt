/*
 * Drives a search-details screen for a selected point of interest. poiStream keeps only non-null
 * POISearchItem selections and shares the latest one. A details event and a distance event are
 * derived from it. findNearestStation pushes a position into locationSubject, which fetches nearby
 * stations, sorts them by distance from the current POI, keeps the first five and emits the
 * nearest one or NearestStationNotFound. events merges these streams and delivers them on the main
 * scheduler.
 */
package com.torvatec.chargenow.search.details

import android.location.Location
import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.app.config.ValueHolder
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.chargepoint.StationRepository
import com.torvatec.chargenow.trip.stations.MapService
import com.torvatec.chargenow.search.SearchService
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.model.search.StationWrapper
import com.google.android.gms.maps.model.LatLng
import rx.Observable
import rx.functions.Func1

class NearbyStationsPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val mapService: MapService,
    private val fillingStationService: StationRepository,
    private val poiSearchItemsService: SearchService<POISearchItem>,
    private val analyticsService: AnalyticsService
) : SearchDetailsViewModel {

    /**
     * A PublishRelay never terminates and replays nothing, so a position pushed while events() has
     * no subscriber is lost.
     */
    private val locationSubject: com.jakewharton.rxrelay.PublishRelay<LatLng> = com.jakewharton.rxrelay.PublishRelay.create()

    /**
     * The cast mapper depends on both filters running before it. replay(1).refCount() lets
     * poiStateStream, distanceStateStream and the withLatestFrom in nearbyStationsStream share one
     * upstream subscription and the latest POI.
     */
    private val poiStream = poiSearchItemsService
        .observeSelectedItem()
        .filter(HasPoiItemFilter)
        .filter(PoiStationFilter)
        .map(PoiItemCastMapper)
        .replay(1)
        .refCount()

    private val poiStateStream = poiStream
        .map(PoiItemMapper)
        .onErrorReturn(PoiItemErrorMapper)

    private val distanceStateStream = poiStream
        .map<SearchDetailsEvent> { station: POISearchItem -> SearchDetailsEvent.ShowDistance(mapService.computeDistance(station.latLng.latitude, station.latLng.longitude)) }
        .onErrorReturn(SearchErrorMapper)

    /**
     * flatMap lets fetches for successive positions overlap and emit in completion order.
     * withLatestFrom drops a fetch result if poiStream has not emitted yet. After any error,
     * onErrorReturn emits NearestStationNotFound and completes, so later findNearestStation calls
     * produce nothing on that subscription.
     */
    private val nearbyStationsStream = locationSubject
        .flatMap { position ->
            fillingStationService.fetchStations(
                position.latitude, position.longitude,
                100000.0
            )
        }
        .withLatestFrom(poiStream) { stations: List<ChargeLocation>, station: POISearchItem ->
            sortByDistance(stations, station.latLng)
        }
        .flatMap(TakeFiveStations)
        .map(FirstStationMapper)
        .onErrorReturn(EmptyStationsErrorMapper)

    /**
     * Location.distanceTo returns metres as a float, and toInt truncates toward zero, so 1234.9
     * becomes 1234.
     */
    private fun distanceFrom(latitude: Double, longitude: Double, from: Location): ValueHolder {
        val destination = Location("")
        destination.latitude = latitude
        destination.longitude = longitude

        return ValueHolder(from.distanceTo(destination).toInt())
    }

    private fun sortByDistance(stations: List<ChargeLocation>, fromPoint: LatLng): List<ChargeLocation> {

        val fromLocation = Location("")
        fromLocation.latitude = fromPoint.latitude
        fromLocation.longitude = fromPoint.longitude

        // apply writes the computed distance into each station's own state field, so the caller's
        // objects are mutated rather than copied. sortedWith is stable, so stations at equal
        // distance keep their fetch order.
        return stations
            .asSequence()
            .map { it.apply { state = distanceFrom(it.latitude, it.longitude, fromLocation) } }
            .sortedWith(StationDistanceComparator)
            .toList()
    }

    /**
     * Filled by the init block below, which must stay after this declaration and after the three
     * streams, because initializers run in textual order.
     */
    private val stateSources = mutableListOf<Observable<out SearchDetailsEvent>>()

    init {
        stateSources.add(poiStateStream)
        stateSources.add(distanceStateStream)
        stateSources.add(nearbyStationsStream)
    }

    override fun events(): Observable<SearchDetailsEvent> {
        return Observable.merge(stateSources)
            .observeOn(schedulerProvider.mainScheduler)
    }

    override fun selectStation(station: ChargeLocation) {
        mapService.selectStation(station)
    }

    override fun close() {
        poiSearchItemsService.clearSelection()
    }

    override fun findNearestStation(latLng: LatLng) {
        analyticsService.untrackEvent(AnalyticsEvent.SearchNearestPOI)
        // The position reaches only subscribers that are currently subscribed to the stream
        // returned by events().
        locationSubject.call(latLng)
    }

    companion object {
        @JvmStatic
        private fun compareDistance(source: ChargeLocation, target: ChargeLocation): Int {
            // A station whose state is null counts as distance 0, so it sorts first. Example: 300
            // versus 1200 gives -900, which places the source before the target.
            val sourceDistance = source.state?.value ?: 0
            val targetDistance = target.state?.value ?: 0

            return sourceDistance - targetDistance
        }
    }

    //region Rx mappers

    private object HasPoiItemFilter : Func1<StationWrapper, Boolean> {
        override fun call(wrapper: StationWrapper) = wrapper.station != null
    }

    private object PoiStationFilter : Func1<StationWrapper, Boolean> {
        override fun call(wrapper: StationWrapper) = wrapper.station is POISearchItem
    }

    private object PoiItemCastMapper : Func1<StationWrapper, POISearchItem> {
        override fun call(wrapper: StationWrapper): POISearchItem {
            return wrapper.station as POISearchItem
        }
    }

    private object PoiItemMapper : Func1<POISearchItem, SearchDetailsEvent> {
        override fun call(station: POISearchItem): SearchDetailsEvent {
            return SearchDetailsEvent.ShowSearchDetails(station)
        }
    }

    private object PoiItemErrorMapper : Func1<Throwable, SearchDetailsEvent> {
        override fun call(error: Throwable): SearchDetailsEvent {
            return SearchDetailsEvent.ErrorOccurred(error)
        }
    }

    private object SearchErrorMapper : Func1<Throwable, SearchDetailsEvent> {
        override fun call(error: Throwable): SearchDetailsEvent {
            return SearchDetailsEvent.ErrorOccurred(error)
        }
    }

    /**
     * take(5) followed by toList emits exactly one list. A list with fewer than five stations
     * keeps them all, and an empty list stays empty, which FirstStationMapper then handles.
     */
    private object TakeFiveStations : Func1<List<ChargeLocation>, Observable<List<ChargeLocation>>> {
        override fun call(stations: List<ChargeLocation>?): Observable<List<ChargeLocation>> {
            return Observable.from<ChargeLocation>(stations)
                .take(5)
                .toList()
        }
    }

    private object FirstStationMapper : Func1<List<ChargeLocation>, SearchDetailsEvent> {
        override fun call(stations: List<ChargeLocation>): SearchDetailsEvent {
            // An empty list, such as no stations found, becomes NearestStationNotFound instead of an indexing
            // failure.
            return when (stations.isEmpty()) {
                true -> SearchDetailsEvent.NearestStationNotFound.INSTANCE
                else -> SearchDetailsEvent.ShowNearestStation(stations[0])
            }
        }
    }

    /**
     * Every error type maps to NearestStationNotFound and the Throwable is dropped, so the view sees no error event
     * from this stream.
     */
    private object EmptyStationsErrorMapper : Func1<Throwable, SearchDetailsEvent> {
        override fun call(error: Throwable): SearchDetailsEvent {
            return SearchDetailsEvent.NearestStationNotFound.INSTANCE
        }
    }

    /**
     * Delegates to compareDistance, which gives ascending distance order, nearest first.
     */
    private object StationDistanceComparator : Comparator<ChargeLocation> {
        override fun compare(p0: ChargeLocation, p1: ChargeLocation): Int {
            return compareDistance(p0, p1)
        }
    }

    //endregion
}
