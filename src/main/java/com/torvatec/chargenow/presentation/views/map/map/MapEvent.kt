/*
 * Sealed set of commands for the map screen: the classes carry what to draw, and the objects are
 * signals without data. Because it is sealed, a when over a MapEvent can cover every case without
 * an else branch.
 */
package com.torvatec.chargenow.presentation.views.map.map

import android.location.Location
import com.torvatec.chargenow.address.ClusterModel
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.model.map.CameraTarget
import com.torvatec.chargenow.navigation.RouteResult
import com.torvatec.chargenow.presentation.customviews.CustomLoadingIndicator
import com.torvatec.chargenow.searchitems.Route

/** What the map's view model asks the map screen to show or do. */
sealed class MapEvent {
    class UpdateLocation(val location: Location) : MapEvent()
    /**
     * The view model sends LOADING_START on a viewport change, LOADING_DONE once stations are
     * drawn, and TERMINATE_ALL when the station stream fails.
     */
    class ShowLoading(val action: CustomLoadingIndicator.LoadingAction) : MapEvent()
    class UpdateFilterState(val filtersActive: Boolean, val showReset: Boolean) : MapEvent()
    class AmenitiesUpdated(val amenities: List<Amenity>) : MapEvent()
    class AmenityDetails(val amenity: Amenity, val station: ChargeLocation) : MapEvent()
    class ShowRoute(val route: CameraTarget) : MapEvent()
    /**
     * Sent together with ShowWaypointStations; two empty lists clear the stations from the map.
     */
    class ShowClusters(val clusters: List<ClusterModel>) : MapEvent()
    class ShowWaypointStations(val stations: List<ChargeLocation>) : MapEvent()
    class SetSelectedStation(val station: ChargeLocation) : MapEvent()
    /**
     * Used instead of SetSelectedStation when the selection is a pool opened from a link.
     */
    class ShowSelectedStation(val station: ChargeLocation) : MapEvent()
    class ShowRouteResult(val routeResult: RouteResult, val station: ChargeLocation) : MapEvent()
    class ShowRouteOnMap(val route: RouteResult) : MapEvent()
    class ShowSearchResult(val route: Route, val animated: Boolean) : MapEvent()
    /**
     * animated is true while a station is selected, and isAdded when that station is a route stop.
     */
    class ShowPoiDetails(val route: Route, val animated: Boolean, val isAdded: Boolean) : MapEvent()
    class ShowRouteError(val throwable: Throwable) : MapEvent()
    object CloseRouteOverview : MapEvent()
    object ChargingDismissed : MapEvent()
    object ShowSetupVehicle : MapEvent()
    object ShowConnectDongle : MapEvent()
    object ShowRouteOptions : MapEvent()
    object MaxWaypointsReached : MapEvent()
    object OpenQrReader : MapEvent()
    object RequestLocationPermission : MapEvent()
    object RequestLocationSettings : MapEvent()
    object ShowBrowserUnavailable : MapEvent()
}
