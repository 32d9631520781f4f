/*
 * Turns several Rx sources (the selected station, the route to it, a walking route, selected
 * positions and favorite results) into one stream of StationDetailsAction for a station details
 * view. Each source is mapped to its own action type, and any error becomes a GenericError through
 * onErrorReturn. The sources are collected into stateSources during construction. observeActions
 * merges them and delivers on the main scheduler. Property initializers and the init block run in
 * textual order, so every stream and the list must be declared above the init block that fills it.
 */
package com.torvatec.chargenow.favorites

import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.favorite.stations.FavoriteStationsApi
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.trip.stations.MapService
import com.torvatec.chargenow.navigation.RouteResult
import com.torvatec.chargenow.station.selection.StationSelectionPresenter
import com.google.android.gms.maps.model.LatLng
import rx.Observable
import rx.functions.Func1

class FavoriteStationsPresenter(
    private val schedulerProvider: SchedulerProvider,
    favoriteFillingStationService: FavoriteStationsApi,
    mapService: MapService
) : StationSelectionPresenter(
    mapService,
    favoriteFillingStationService
), StationDetailsViewModel {

    /**
     * Only GasStationLocation values pass the filter, and the cast mapper depends on that filter
     * running first; any other ChargeLocation reaching the cast would throw ClassCastException.
     * replay(1).refCount() shares one upstream subscription, hands the latest station to a late
     * subscriber, and unsubscribes upstream when the last subscriber leaves.
     */
    private val stationStream = selectedStationStream
        .filter(GasStationFilter)
        .map(GasStationCastMapper)
        .replay(1)
        .refCount()

    /**
     * onErrorReturn emits a single GenericError and then completes this source, so after an error
     * it sends nothing more while the other merged sources keep running.
     */
    private val gasStationState = stationStream
        .map(GasStationStateMapper)
        .onErrorReturn(GasStationErrorMapper)

    private val locationState = mapService
        .selectedStationRoute
        .map(FavoriteStationMapper)
        .onErrorReturn(FavoriteStationErrorMapper)

    private val searchState = mapService
        .walkingRoute
        .map(NearbyStationMapper)
        .onErrorReturn(NearbyStationErrorMapper)

    private val positionState = selectedPositions
        .map(PositionMapper)
        .onErrorReturn(PositionErrorMapper)

    private val favoriteState = favoriteResults
        .map(FavoriteFlagMapper)
        .onErrorReturn(FavoriteFlagErrorMapper)

    /**
     * Holds the per-source action streams that observeActions merges; the declared type uses `out`
     * so streams of any StationDetailsAction subtype can be added.
     */
    private val stateSources = mutableListOf<Observable<out StationDetailsAction>>()

    init {
        stateSources.add(gasStationState)
        stateSources.add(locationState)
        stateSources.add(searchState)
        stateSources.add(positionState)
        stateSources.add(favoriteState)
    }

    /**
     * Each call builds a new merged Observable, so every subscriber gets its own subscriptions to
     * the sources. The merge ends only after all five sources complete, and because each source
     * ends its own errors with onErrorReturn, errors reach the view as GenericError actions rather
     * than as an onError.
     */
    override fun observeActions(): Observable<StationDetailsAction> {
        return Observable.merge(stateSources)
            .observeOn(schedulerProvider.mainScheduler)
    }

    //region Rx mappers

    private object FavoriteFlagMapper : Func1<Boolean, StationDetailsAction> {
        override fun call(isFavorite: Boolean): StationDetailsAction {
            return StationDetailsAction.UpdateFavoriteState(isFavorite)
        }
    }

    private object FavoriteFlagErrorMapper : Func1<Throwable, StationDetailsAction> {
        override fun call(error: Throwable): StationDetailsAction {
            return StationDetailsAction.GenericError(error)
        }
    }

    /**
     * The parameter is nullable, and a null fails the `is` check, so nulls are dropped here as
     * well.
     */
    private object GasStationFilter : Func1<ChargeLocation, Boolean> {
        override fun call(station: ChargeLocation?): Boolean {
            return station is ChargeLocation.GasStationLocation
        }
    }

    private object GasStationCastMapper : Func1<ChargeLocation, ChargeLocation.GasStationLocation> {
        override fun call(station: ChargeLocation?): ChargeLocation.GasStationLocation {
            return station as ChargeLocation.GasStationLocation
        }
    }

    private object PositionMapper : Func1<LatLng, StationDetailsAction> {
        override fun call(position: LatLng): StationDetailsAction {
            return StationDetailsAction.NavigateToGasStation(position)
        }
    }

    private object PositionErrorMapper : Func1<Throwable, StationDetailsAction> {
        override fun call(error: Throwable): StationDetailsAction {
            return StationDetailsAction.GenericError(error)
        }
    }

    private object FavoriteStationMapper : Func1<RouteResult, StationDetailsAction> {
        override fun call(route: RouteResult): StationDetailsAction {
            return StationDetailsAction.RouteToStationInfo(route)
        }
    }

    private object FavoriteStationErrorMapper : Func1<Throwable, StationDetailsAction> {
        override fun call(error: Throwable): StationDetailsAction {
            return StationDetailsAction.GenericError(error)
        }
    }

    private object NearbyStationMapper : Func1<RouteResult, StationDetailsAction> {
        override fun call(route: RouteResult): StationDetailsAction {
            return StationDetailsAction.WalkingRouteToPlaceInfo(route)
        }
    }

    private object NearbyStationErrorMapper : Func1<Throwable, StationDetailsAction> {
        override fun call(error: Throwable): StationDetailsAction {
            return StationDetailsAction.GenericError(error)
        }
    }

    private object GasStationStateMapper : Func1<ChargeLocation.GasStationLocation, StationDetailsAction> {
        override fun call(station: ChargeLocation.GasStationLocation): StationDetailsAction {
            return StationDetailsAction.GasStationDetails(station)
        }
    }

    private object GasStationErrorMapper : Func1<Throwable, StationDetailsAction> {
        override fun call(error: Throwable): StationDetailsAction {
            return StationDetailsAction.GenericError(error)
        }
    }

    //endregion
}
