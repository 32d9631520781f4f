package com.torvatec.chargenow.presentation.views.map.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import com.torvatec.chargenow.address.ClusterModel
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.chargepoint.StationHolder
import com.torvatec.chargenow.chargepoint.StationRepository
import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.filter.FilterController
import com.torvatec.chargenow.location.LocationProviderService
import com.torvatec.chargenow.location.permission.LocationPermissionStatus
import com.torvatec.chargenow.map.ToastManager
import com.torvatec.chargenow.model.map.CameraTarget
import com.torvatec.chargenow.model.map.Viewport
import com.torvatec.chargenow.navigation.RouteStopEditor
import com.torvatec.chargenow.presentation.customviews.CustomLoadingIndicator.LoadingAction
import com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement.FeatureAnnouncements
import com.torvatec.chargenow.presentation.views.map.map.clustering.StationClusterer
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchActivity
import com.torvatec.chargenow.search.SearchService
import com.torvatec.chargenow.searchitems.Route
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.searchitems.Waypoint
import com.torvatec.chargenow.selectedcar.SelectedCarStore
import com.torvatec.chargenow.trip.stations.MapService
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.subscriptions.CompositeSubscription

/**
 * The station map's view model: the stations of the viewport (clustered as the zoom asks), the
 * driver's location, the selected station with its route, the filter badge and the route being
 * built from added stops. Everything the map shows reaches it as a [MapEvent].
 */
class MapViewModel(
    private val mapService: MapService,
    private val locationProviderService: LocationProviderService,
    private val permissionStatus: LocationPermissionStatus,
    private val filterService: FilterController,
    private val routeStopEditor: RouteStopEditor,
    private val schedulerProvider: SchedulerProvider,
    private val announcements: FeatureAnnouncements,
    private val selectedCarStore: SelectedCarStore,
    private val poiSearchItems: SearchService<POISearchItem>,
    private val stationRepository: StationRepository,
    private val brandService: RequestContext
) : MapView2 {

    private val events = PublishRelay.create<MapEvent>()
    private val subscriptions = CompositeSubscription()
    private var activity: Activity? = null
    private var viewport: Viewport? = null
    private var selected: ChargeLocation? = null
    private var pendingPoolId: String? = null
    private var routeVisible = false
    private var routeOpening = false
    // The camera goes to the driver's first location, and to the next one after the location button.
    private var centerOnLocation = true

    val hasERoute: Boolean get() = hasERoute()
    val hasSearchResult: Boolean get() = hasSearchResult()

    override fun observeActions(): Observable<MapEvent> = events.observeOn(schedulerProvider.mainScheduler)

    override fun attachActivity(parent: Activity) {
        activity = parent
    }

    override fun onResume() {
        subscriptions.add(mapService.observeFillingStations().subscribe({ showStations(it) }, { events.call(MapEvent.ShowLoading(LoadingAction.TERMINATE_ALL)) }))
        subscriptions.add(mapService.observeSelectedStation().subscribe({ onSelection(it) }, { }))
        subscriptions.add(mapService.selectedStationRoute.subscribe({ route -> selected?.let { events.call(MapEvent.ShowRouteResult(route, it)) } }, { events.call(MapEvent.ShowRouteError(it)) }))
        subscriptions.add(locationProviderService.location.subscribe({ onLocation(it) }, { }))
        subscriptions.add(routeStopEditor.observeRoute().subscribe({ onRoute(it) }, { events.call(MapEvent.ShowRouteError(it)) }))
        events.call(MapEvent.UpdateFilterState(filterService.activeFilterCount > 0, false))
        permissionStatus.refresh()
        if (permissionStatus.isGranted) enableLocation() else events.call(MapEvent.RequestLocationPermission)
        // The vehicle announcement comes first; the dongle one once a car is chosen, where the brand connects dongles.
        when {
            selectedCarStore.selectedCar == null -> if (!announcements.isSetupVehicleDismissed) events.call(MapEvent.ShowSetupVehicle)
            brandService.chargerSession.supportsDongleConnection && !announcements.isDongleConnectDismissed -> events.call(MapEvent.ShowConnectDongle)
        }
    }

    /** An opened route comes with its panel; a route whose stops change is redrawn, the selected station's button following it. */
    private fun onRoute(route: Route) {
        if (routeOpening) {
            routeOpening = false
            events.call(MapEvent.ShowSearchResult(route, true))
        } else {
            events.call(MapEvent.ShowPoiDetails(route, selected != null, selected?.isDetailed == true))
        }
    }

    private fun onLocation(location: Location) {
        events.call(MapEvent.UpdateLocation(location))
        if (centerOnLocation) {
            centerOnLocation = false
            events.call(MapEvent.ShowRoute(CameraTarget(LatLng(location.latitude, location.longitude), 14f)))
        }
    }

    override fun onPause() {
        subscriptions.clear()
        disableLocation()
    }

    /** Clusters the viewport's stations; stations outside the clusters are drawn one by one. */
    private fun showStations(stations: List<ChargeLocation>) {
        val visible = viewport ?: return
        val clusterer = StationClusterer(stations, listOfNotNull(selected))
        clusterer.cluster(visible.visibleRegion, visible.zoom)
        events.call(MapEvent.ShowClusters(clusterer.clusters.map { ClusterModel(it) }))
        events.call(MapEvent.ShowWaypointStations(clusterer.singleStations))
        events.call(MapEvent.ShowLoading(LoadingAction.LOADING_DONE))
    }

    private fun onSelection(holder: StationHolder) {
        val station = holder.station ?: return
        selected = station
        // The map screen reads a station's route membership from its detailed flag.
        station.isDetailed = routeStopEditor.containsStop(station.name)
        if (pendingPoolId == station.name) {
            pendingPoolId = null
            events.call(MapEvent.ShowSelectedStation(station))
        } else {
            events.call(MapEvent.SetSelectedStation(station))
        }
    }

    override fun updateViewport(viewport: Viewport, forceViewportUpdate: Boolean) {
        if (!forceViewportUpdate && viewport == this.viewport) return
        this.viewport = viewport
        events.call(MapEvent.ShowLoading(LoadingAction.LOADING_START))
        mapService.setViewport(viewport)
    }

    fun updateViewport(viewport: Viewport) = updateViewport(viewport, false)

    override fun refreshMap() {
        viewport?.let { updateViewport(it, true) }
    }

    override fun hideStations() {
        events.call(MapEvent.ShowClusters(emptyList()))
        events.call(MapEvent.ShowWaypointStations(emptyList()))
    }

    override fun moveToUserLocation() {
        when {
            !permissionStatus.isGranted -> events.call(MapEvent.RequestLocationPermission)
            !locationProviderService.isLocationServicesEnabled -> events.call(MapEvent.RequestLocationSettings)
            else -> {
                centerOnLocation = true
                locationProviderService.requestLocation()
            }
        }
    }

    fun setLocationPermission(granted: Boolean) {
        permissionStatus.refresh()
        permissionStatus.setDenied(!granted)
        if (granted) enableLocation()
    }

    override fun enableLocation() = locationProviderService.startUpdates()

    override fun disableLocation() = locationProviderService.stopUpdates()

    override fun selectStation(chargeLocation: ChargeLocation) = mapService.selectStation(chargeLocation)

    /** Selects the pool of a link; [openSelectedPool] shows its sheet once it is loaded. */
    fun selectPool(poolId: String) {
        pendingPoolId = poolId
        // The link names the pool alone; its place comes with the pool's data.
        stationRepository.fetchDynamicPoolDataByIds(listOf(poolId), false).take(1)
                .subscribe({ pools -> pools.firstOrNull()?.let { mapService.selectStation(it) } }, { if (pendingPoolId == poolId) pendingPoolId = null })
    }

    fun openSelectedPool() {
        val station = selected
        if (station != null && station.name == pendingPoolId) onSelection(StationHolder(station))
    }

    override fun clearSelection() {
        selected = null
        mapService.clearSelection()
    }

    fun onDetailsClosed() = clearSelection()

    /** An e-route is shown (the map's panels and the pool sheet read it so). */
    override fun hasERoute() = routeVisible

    /** A searched place is shown. */
    override fun hasSearchResult(): Boolean {
        // The selection relay answers at once with the current place, if any.
        var searchActive = false
        poiSearchItems.observeSelectedItem().first().subscribe({ searchActive = it.station != null }, { })
        return searchActive
    }

    override fun setRouteVisible(routeVisible: Boolean) {
        this.routeVisible = routeVisible
    }

    override fun showRoute() = setRouteVisible(true)

    /** Adds the selected station to the route; a full route refuses it. */
    fun addToRoute() {
        val station = selected ?: return
        if (routeStopEditor.stopCount >= MAX_WAYPOINTS) {
            events.call(MapEvent.MaxWaypointsReached)
            return
        }
        val type = if (station is ChargeLocation.PoolLocation) Waypoint.WaypointType.POOL else Waypoint.WaypointType.GAS_STATION
        routeStopEditor.addStop(Waypoint(type, LatLng(station.latitude, station.longitude), station.name, station.name, ""))
        station.isDetailed = true
        routeVisible = true
    }

    fun removeFromRoute() {
        val station = selected ?: return
        routeStopEditor.removeWaypoint(Waypoint(Waypoint.WaypointType.POOL, LatLng(station.latitude, station.longitude), station.name, station.name, ""))
        station.isDetailed = false
    }

    fun openRoute(routeId: String) {
        routeVisible = true
        routeOpening = true
        routeStopEditor.selectItem(routeId)
    }

    /** Opens the route search with the route's stops. */
    fun onRouteOptions(context: Context) {
        context.startActivity(Intent(context, RouteSearchActivity::class.java))
    }

    override fun showAmenityDetails(amenity: Amenity) {
        selected?.let { events.call(MapEvent.AmenityDetails(amenity, it)) }
    }

    fun closeAmenityDetails() = events.call(MapEvent.AmenitiesUpdated(emptyList()))

    override fun showMessage(message: String) {
        activity?.let { ToastManager.show(it, message) }
    }

    override fun openUrl(url: String) {
        try {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            events.call(MapEvent.ShowBrowserUnavailable)
        }
    }

    override fun dismissAll() {
        clearSelection()
        events.call(MapEvent.CloseRouteOverview)
    }

    override fun recenter() {
        locationProviderService.lastLocation?.let { events.call(MapEvent.UpdateLocation(it)) }
    }

    override fun closePanel() = clearSelection()

    /** The e-route leaves the map (its panel closed, or the screen gone). */
    override fun hideMap() {
        routeVisible = false
    }

    override fun reset() {
        routeVisible = false
        routeStopEditor.clear()
        clearSelection()
        refreshMap()
    }

    private companion object {
        /** The most stops a route takes, as many as the navigation-app export hands on. */
        const val MAX_WAYPOINTS = 9
    }
}
