/*
 * Turns the currently selected charging pool, together with lifecycle and service signals, into
 * one stream of PoolDetailsEvent values for the pool details view. The selected pool is shared
 * through a replayed stream. Most sources either derive data from that pool with flatMap or pair a
 * trigger relay with the latest pool through withLatestFrom. Lifecycle callbacks and bindActivity
 * only push Unit into private relays, so their effect reaches the view only through the merged
 * stream returned by events(). That stream must be subscribed before those callbacks fire, because
 * the relays keep no past values.
 */
package com.torvatec.chargenow.fillingstation.pooldetails

import android.app.Activity
import android.content.Context
import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.account2.AuthenticationFacade
import com.torvatec.chargenow.favorite.stations.FavoriteStationsApi
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.chargepoint.PoolAvailability
import com.torvatec.chargenow.filter.FilterController
import com.torvatec.chargenow.trip.stations.MapService
import com.torvatec.chargenow.trip.stations.TripPlannerMapService
import com.torvatec.chargenow.search.SearchService
import com.torvatec.chargenow.account.DisplayMode
import com.torvatec.chargenow.account.DisplayMode.HIDDEN
import com.torvatec.chargenow.account.DisplayMode.LIST
import com.torvatec.chargenow.account.PoolStatusService
import com.torvatec.chargenow.account.ViewModeStream
import com.torvatec.chargenow.rating.RatingService
import com.torvatec.chargenow.navigation.RouteResult
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.app.config.TokenStore
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.torvatec.chargenow.route.RouteRepository
import com.torvatec.chargenow.data.abrp.AbrpWaypoint
import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.data.poolquery.Connector
import com.torvatec.chargenow.data.privaterating.PrivateRating
import com.torvatec.chargenow.data.publicrating.AverageRating
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRating
import com.torvatec.chargenow.extensions.getDisplayName
import com.torvatec.chargenow.extensions.toAddress
import com.torvatec.chargenow.ui.openinformer.model.PricingDataModel
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsEvent.*
import com.torvatec.chargenow.station.selection.StationSelectionPresenter
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

/**
 * selectedStationStream, selectedPositions and favoriteResults are not declared here and are
 * inherited; mapService is used both here and by the parent presenter.
 */
class PoolDetailsPresenter(private val userAuthenticationService: AuthenticationFacade,
                                private val pricingService: ViewModeStream,
                                private val chargingTariffService: PoolStatusService,
                                private val schedulerProvider: SchedulerProvider,
                                private val telephoneService: TokenStore,
                                private val analyticsService: AnalyticsService,
                                private val ratingService: RatingService,
                                private val brandService: RequestContext,
                                private val tripPlanningService: RouteRepository,
                                private val poiSearchItemsService: SearchService<POISearchItem>,
                                private val filterService: FilterController,
                                mapService: MapService,
                                tripPlannerMapService: TripPlannerMapService,
                                favoriteFillingStationService: FavoriteStationsApi)
    : PoolDetailsView, StationSelectionPresenter(mapService, favoriteFillingStationService) {

    /**
     * Trigger relays carry only Unit and each starts one event source. PublishRelay keeps no
     * value, so a call made before events() is subscribed is lost.
     */
    private val loginClicks = PublishRelay.create<Unit>()
    private val unsupportedLoginClicks = PublishRelay.create<Unit>()
    private val retryClicks = PublishRelay.create<Unit>()
    private val errorSignals = PublishRelay.create<Unit>()
    private val refreshClicks = PublishRelay.create<Unit>()
    private val ratingClicks = PublishRelay.create<Unit>()
    /**
     * Lets a source report a side result without ending; its values come back to the view through
     * eventStream.
     */
    private val eventSubject = PublishRelay.create<PoolDetailsEvent>()

    /**
     * Keeps only pool locations from the selection and replays the latest one to every subscriber
     * while one is connected, so the withLatestFrom users below see the current pool. A trigger
     * that fires before any pool has arrived is dropped.
     */
    private val poolStream = selectedStationStream
            .filter(PoolInstanceFilter())
            .map(PoolCaster())
            .replay(1)
            .refCount()

    // ABRP charger ids are the pool id with a "dcs_" prefix
    private val amenitiesStream = poolStream
            .filter { brandService.chargerSession.supportsAmenities }
            .flatMap { tripPlanningService.fetchPlans(listOf("dcs_${ it.name }")).toObservable() }

    /**
     * Runs on each onResume when the brand supports login: the authentication flag is paired with
     * the latest pool and PoolStateMerger picks the event. onErrorReturn turns a failure into one
     * GenericError and then completes this source, so later resumes yield nothing from it.
     */
    private val poolStateStream = loginClicks
            .flatMap { userAuthenticationService.observeAuthenticated() }
            .withLatestFrom<ChargeLocation.PoolLocation, PoolDetailsEvent>(poolStream, PoolStateMerger())
            .onErrorReturn(PoolStateErrorMapper())

    /**
     * Same pattern, driven by onStop, with PoolEditStateMerger choosing the event.
     */
    private val poolEditStateStream = retryClicks
            .flatMap { userAuthenticationService.observeAuthenticated() }
            .withLatestFrom<ChargeLocation.PoolLocation, PoolDetailsEvent>(poolStream, PoolEditStateMerger())
            .onErrorReturn(PricingErrorMapper())

    /**
     * Follows the view mode for each emitted pool. It is not shared, so pricingInfoStream and
     * connectorInfoStream each subscribe to observeViewMode separately.
     */
    private val pricingInfoStateStream = poolStream
            .flatMap { pricingService.observeViewMode() }

    private val pricingInfoStream = pricingInfoStateStream
            .map {
                // Brands without login always get HIDDEN, whatever mode the service reports; a
                // failure also maps to HIDDEN.
                if (brandService.chargerSession.supportsLogin) {
                    PricingInfo(it)
                } else {
                    PricingInfo(HIDDEN)
                }
            }
            .onErrorReturn(HiddenLoginMapper())

    /**
     * Connector data loads only in LIST mode: the latest pool's charge point ids go to
     * getPoolStatuses, and the pool's summaries become a ConnectorPricingInfo event. The combiner
     * returns an Observable, which flatMap then flattens.
     */
    private val connectorInfoStream = pricingInfoStateStream
            .filter(ListModeFilter())
            .withLatestFrom(poolStream, Func2 { _: DisplayMode, b: ChargeLocation.PoolLocation ->
                chargingTariffService.getPoolStatuses(b.chargePoints.map { it.id }).map(ConnectorInfoMapper(b)).toObservable()
            })
            .flatMap(ObservableUnwrapper())
            .map(ConnectorInfoListMapper())
            .onErrorReturn(RatingErrorMapper())

    private val locationStream = selectedPositions
            .map(LatLngMapper())
            .onErrorReturn(AddressErrorMapper())

    /**
     * Fired from onPause: builds a search item from the latest pool's name, display name,
     * formatted address and location, and emits PlanTripToPool.
     */
    private val poolSelectedStream = ratingClicks
            .withLatestFrom<ChargeLocation.PoolLocation, PlanTripToPool>(poolStream, Func2 { _: Unit, b: ChargeLocation.PoolLocation ->
                val poiSearchItem = POISearchItem(b.name, b.getDisplayName(), b.toAddress().format(), b.location)
                // Runs once per trigger while a pool is known, so each pause calls addItem again.
                poiSearchItemsService.addItem(poiSearchItem)
                PlanTripToPool(poiSearchItem)
            })

    /**
     * Loads the public average for each pool when the brand supports rating.
     */
    private val poolRatingStream = poolStream
            .filter { brandService.chargerSession.supportsRating }
            .flatMap { ratingService.getAverage(it.name).toObservable() }
            .map(PublicRatingMapper())
            .onErrorResumeNext(Func1<Throwable, Observable<out ShowAverageRating>> {
                // The error goes out through eventSubject instead of ending the merged stream;
                // this source then completes empty, so no further averages load.
                eventSubject.call(AverageRatingError(it))
                Observable.empty()
            })

    /**
     * Pairs each pool with all of the user's private ratings. A failed fetch becomes an empty
     * list, which OwnRatingSelector turns into Back.
     */
    private val privateRatingStream = poolStream
            .filter { brandService.chargerSession.supportsRating }
            .flatMap { poolStation ->
                ratingService.getAllRatings()
                    .toObservable()
                    .map(PrivateRatingsPassThrough())
                    .onErrorResumeNext(PrivateRatingsFallback())
                    .map { poolStation to it }
            }

    private val editOrSubmitStream = privateRatingStream
            .map(OwnRatingSelector())

    /**
     * Fires when login in bindActivity throws, and closes the screen with Dismiss.
     */
    private val emptyStateStream = errorSignals
            .map(RatingEmptyMapper())

    /**
     * Used on onResume when the brand lacks login: the latest pool's name is sent on as
     * NavigateToOtherChargeApp.
     */
    private val selectedPoolIdStream = unsupportedLoginClicks
            .withLatestFrom<ChargeLocation.PoolLocation, String>(poolStream, PoolIdSelector())
            .map(PoolIdToState())

    private val favoriteStream = mapService.selectedStationRoute
            .map(PoolLocationMapper())
            .onErrorReturn(LocationErrorMapper())

    private val chargeStream = mapService.walkingRoute
            .map(ChargeStationMapper())
            .onErrorReturn(ChargeErrorMapper())

    private val poolDetailsStream = poolStream
            .map(PoolDetailsMapper())

    /**
     * Fires on each onStart and emits Retry.
     */
    private val navigationStream = refreshClicks
            .map(ChargingEmptyMapper())

    private val favoriteStateStream = favoriteResults
            .map(FavoriteStateMapper())
            .onErrorReturn(FavoriteErrorMapper())

    private val eventStream = eventSubject
            .map(EventPassthrough())

    /**
     * Uses only the first waypoint's amenities, or none when the plan list is empty. Filtering
     * rewrites each amenity's categories in place. The filtered list is handed to
     * validateAmenities, and the remaining categories are flattened into a single
     * ShowAmenityCategories event.
     */
    private val amenityCategoriesStream = amenitiesStream
            .map(AmenitiesExtractor())
            .map { amenities ->
                amenities.applyFilters().also {
                    tripPlannerMapService.validateAmenities(it)
                }.flatMap { it.categories }
            }
            .map(AmenityCategoriesMapper())

    /**
     * Every stop snapshot from the trip planner map service becomes TripStopStepInfo, whether or
     * not a pool is selected.
     */
    private val addressStream = tripPlannerMapService.stopSnapshots()
            .map(AddressMapper())

    /**
     * Eighteen sources are merged for events(). privateRatingStream, amenitiesStream and
     * pricingInfoStateStream reach the view only through the streams built on them.
     */
    private val sourceList = listOf(poolDetailsStream, favoriteStream, chargeStream, poolStateStream, poolEditStateStream,
            locationStream, emptyStateStream, navigationStream, pricingInfoStream, connectorInfoStream, poolRatingStream,
            editOrSubmitStream, favoriteStateStream, addressStream, amenityCategoriesStream, selectedPoolIdStream,
            poolSelectedStream, eventStream)

    /**
     * Replaces each amenity's categories with the filter service's result and returns the same,
     * now changed, objects.
     */
    private fun List<Amenity>.applyFilters() = map { amenity ->
        amenity.apply { categories = filterService.filterAbrpParameters(categories) }
    }

    override fun events() = eventsStream

    /**
     * Built on the first call to events(), so every caller gets the same merged instance. Each
     * subscriber still subscribes every source anew, so side effects such as addItem repeat per
     * subscriber. Delivery moves to the main scheduler.
     */
    private val eventsStream: Observable<PoolDetailsEvent> by lazy {
        Observable.merge(sourceList)
                .observeOn(schedulerProvider.getMainScheduler())
    }

    override fun bindActivity(activity: Activity) {
        try {
            // A login failure is not rethrown; it signals errorSignals, which reaches the view as
            // Dismiss.
            userAuthenticationService.login(activity)
        } catch (exception: Exception) {
            errorSignals.call(Unit)
        }
    }

    override fun onStart() {
        refreshClicks.call(Unit)
    }

    override fun onResume() {
        // Chooses between the other-app path and the login-state path by whether the brand
        // supports login.
        if (!brandService.chargerSession.supportsLogin) {
            unsupportedLoginClicks.call(Unit)
        } else {
            loginClicks.call(Unit)
        }
    }

    override fun onPause() {
        // Triggers poolSelectedStream.
        ratingClicks.call(Unit)
    }

    override fun onStop() {
        // Triggers poolEditStateStream.
        retryClicks.call(Unit)
    }

    /**
     * Acts once, on the first pool: untracks the support hotline event for its operator and saves
     * its label through the token store, each only when non-null. take(1) ends the subscription
     * after that pool; if no pool has arrived yet, it waits.
     */
    override fun initialize(context: Context) {
        poolStream.map { b ->
            b.operator?.also { analyticsService.untrackEvent(AnalyticsEvent.CPOSupportHotline(it)) }
            b.label?.also { telephoneService.saveToken(context, it) }
        }.take(1).subscribe()
    }

    class AmenitiesExtractor : Func1<List<AbrpWaypoint.AbrpWaypointDetails>, List<Amenity>> {
        override fun call(chargers: List<AbrpWaypoint.AbrpWaypointDetails>) = chargers.firstOrNull()?.amenities ?: emptyList()
    }

    class RatingEmptyMapper : Func1<Unit, Dismiss> {
        override fun call(t: Unit) = Dismiss.INSTANCE
    }

    class ChargingEmptyMapper : Func1<Unit, PoolDetailsEvent.Retry> {
        override fun call(t: Unit) = Retry.INSTANCE
    }

    class AmenityCategoriesMapper : Func1<List<AmenityCategory>, ShowAmenityCategories> {
        override fun call(t: List<AmenityCategory>) = ShowAmenityCategories(t)
    }

    class PoolDetailsMapper : Func1<ChargeLocation.PoolLocation, PoolDetails> {
        override fun call(t: ChargeLocation.PoolLocation) = PoolDetails(t)
    }

    class AddressMapper : Func1<ChargeStopSnapshot, TripStopStepInfo> {
        override fun call(t: ChargeStopSnapshot) = TripStopStepInfo(t)
    }

    class PoolInstanceFilter : Func1<ChargeLocation, Boolean> {
        override fun call(t: ChargeLocation): Boolean = t is ChargeLocation.PoolLocation
    }

    class PoolCaster : Func1<ChargeLocation, ChargeLocation.PoolLocation> {
        override fun call(t: ChargeLocation): ChargeLocation.PoolLocation = t as ChargeLocation.PoolLocation
    }

    class ListModeFilter : Func1<DisplayMode, Boolean> {
        override fun call(t: DisplayMode): Boolean = t == LIST
    }

    class PublicRatingMapper : Func1<AverageRating, ShowAverageRating> {
        override fun call(t: AverageRating) = ShowAverageRating(t)
    }

    /**
     * setStyleMap is applied to the pool before its summaries are read. The pool object is the one
     * shared through poolStream, so every subscriber sees that change.
     */
    class ConnectorInfoMapper(private val poolLocation: ChargeLocation.PoolLocation) : Func1<Map<Connector.PhaseType, PricingDataModel>, List<PoolAvailability>> {
        override fun call(t: Map<Connector.PhaseType, PricingDataModel>): List<PoolAvailability> {
            poolLocation.setStyleMap(t)
            return poolLocation.poolSummaries
        }
    }

    /**
     * Identity function that lets flatMap flatten the Observable built by the combiner in
     * connectorInfoStream.
     */
    class ObservableUnwrapper : Func1<Observable<List<PoolAvailability>>, Observable<out List<PoolAvailability>>> {
        override fun call(t: Observable<List<PoolAvailability>>): Observable<out List<PoolAvailability>> = t
    }

    class ConnectorInfoListMapper : Func1<List<PoolAvailability>, PoolDetailsEvent> {
        override fun call(t: List<PoolAvailability>) = ConnectorPricingInfo(t)
    }

    /**
     * Looks for a rating whose poolId equals the pool name. The first match opens the edit form;
     * no match, including an empty list, yields Back.
     */
    class OwnRatingSelector : Func1<Pair<ChargeLocation.PoolLocation, List<PrivateRating>>, PoolDetailsEvent> {
        override fun call(t: Pair<ChargeLocation.PoolLocation, List<PrivateRating>>): PoolDetailsEvent {
            val pool = t.first
            val ratings = t.second
            val ownRating = ratings.firstOrNull { it.poolId == pool.name }
            return if (ownRating != null) ShowEditRating(OwnRating(pool.getDisplayName(), pool.toAddress().format(), ownRating))
            else Back.INSTANCE
        }
    }

    /**
     * Like the other error mappers here, wraps the failure in GenericError so the view receives an
     * event instead of an error.
     */
    class RatingErrorMapper : Func1<Throwable, PoolDetailsEvent> {
        override fun call(t: Throwable): PoolDetailsEvent = GenericError(t)
    }

    class PrivateRatingsFallback : Func1<Throwable, Observable<out List<PrivateRating>>> {
        override fun call(t: Throwable): Observable<out List<PrivateRating>> =
            Observable.just(listOf())
    }

    class PrivateRatingsPassThrough : Func1<List<PrivateRating>, List<PrivateRating>> {
        override fun call(t: List<PrivateRating>) = t
    }

    class HiddenLoginMapper : Func1<Throwable, PoolDetailsEvent.PricingInfo> {
        override fun call(t: Throwable) = PricingInfo(HIDDEN)
    }

    class EventPassthrough : Func1<PoolDetailsEvent, PoolDetailsEvent> {
        override fun call(t: PoolDetailsEvent): PoolDetailsEvent = t
    }

    class FavoriteStateMapper : Func1<Boolean, PoolDetailsEvent> {
        override fun call(t: Boolean): PoolDetailsEvent = PoolDetailsEvent.UpdateFavoriteState(t)
    }

    class PoolLocationMapper : Func1<RouteResult, PoolDetailsEvent> {
        override fun call(t: RouteResult): PoolDetailsEvent = PoolDetailsEvent.RouteToPool(t)
    }

    class FavoriteErrorMapper : Func1<Throwable, PoolDetailsEvent> {
        override fun call(t: Throwable): PoolDetailsEvent = GenericError(t)
    }

    class LocationErrorMapper : Func1<Throwable, PoolDetailsEvent> {
        override fun call(t: Throwable): PoolDetailsEvent = GenericError(t)
    }

    class ChargeStationMapper : Func1<RouteResult, PoolDetailsEvent> {
        override fun call(t: RouteResult): PoolDetailsEvent = PoolDetailsEvent.WalkingRouteToPlaceInfo(t)
    }

    /**
     * Decides from the flag and isAcceptsRemote. For example, false with remote accepted gives
     * Refresh, and true with remote accepted gives OpenQRScanDialog. A pool that does not accept
     * remote gives LaunchChargingScreen whatever the flag is.
     */
    class PoolStateMerger : Func2<Boolean, ChargeLocation.PoolLocation, PoolDetailsEvent> {
        override fun call(t1: Boolean, t2: ChargeLocation.PoolLocation): PoolDetailsEvent {
            return when {
                !t1 && t2.isAcceptsRemote -> PoolDetailsEvent.Refresh.INSTANCE
                t2.isAcceptsRemote -> PoolDetailsEvent.OpenQRScanDialog(t2)
                else -> PoolDetailsEvent.LaunchChargingScreen(t2)
            }
        }
    }

    class ChargeErrorMapper : Func1<Throwable, PoolDetailsEvent> {
        override fun call(t: Throwable): PoolDetailsEvent = GenericError(t)
    }

    class PoolStateErrorMapper : Func1<Throwable, PoolDetailsEvent> {
        override fun call(t: Throwable): PoolDetailsEvent = GenericError(t)
    }

    class PoolEditStateMerger : Func2<Boolean, ChargeLocation.PoolLocation, PoolDetailsEvent> {
        override fun call(t1: Boolean, t2: ChargeLocation.PoolLocation): PoolDetailsEvent {
            // true opens the rating screen for the pool; false gives Refresh.
            return if (t1) PoolDetailsEvent.LaunchPoolRatingScreen(t2) else PoolDetailsEvent.Refresh.INSTANCE
        }
    }

    class PricingErrorMapper : Func1<Throwable, PoolDetailsEvent> {
        override fun call(t: Throwable): PoolDetailsEvent = GenericError(t)
    }

    class PoolIdSelector : Func2<Unit, ChargeLocation.PoolLocation, String> {
        /**
         * Ignores the trigger and takes the pool's name as its id.
         */
        override fun call(t1: Unit, t2: ChargeLocation.PoolLocation): String = t2.name
    }

    class PoolIdToState : Func1<String, NavigateToOtherChargeApp> {
        override fun call(t1: String): NavigateToOtherChargeApp = NavigateToOtherChargeApp(t1)
    }

    class LatLngMapper : Func1<LatLng, PoolDetailsEvent> {
        override fun call(t: LatLng): PoolDetailsEvent {
            return NavigateToPool(t)
        }
    }

    class AddressErrorMapper : Func1<Throwable, PoolDetailsEvent> {
        override fun call(t: Throwable): PoolDetailsEvent {
            return GenericError(t)
        }
    }

}
