/*
 * Connects trip planning to the routing web service and to the saved planning options. Options
 * live in a BehaviorRelay seeded from the first saved entry or from defaults. The selected plan
 * lives in a second relay, whose stream drops a plan equal to the previous one. Setters push into
 * these relays and the observe methods expose them. The network methods turn options into comma
 * lists and JSON and send them with an API key read once at construction. Each response status is
 * checked after a subscription on the IO scheduler, and failure statuses become exceptions
 * delivered through the returned stream.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.abrp.AbrpPreference;
import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint.AbrpWaypointDetails;
import com.torvatec.chargenow.data.abrp.CarModel;
import com.torvatec.chargenow.data.abrp.ChargingNetwork;
import com.torvatec.chargenow.data.abrp.IABRPServiceApi;
import com.torvatec.chargenow.data.abrp.PlugType;
import com.torvatec.chargenow.data.error.EmptyResponseException;
import com.torvatec.chargenow.domain.error.PlanningStatusException;
import com.torvatec.chargenow.data.error.SessionExpiredException;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.tripplanning.AmenitySearch;
import com.torvatec.chargenow.tripplanning.TripOptionsPersistence;
import com.torvatec.chargenow.tripplanning.TripPlanningOptions;
import com.torvatec.chargenow.usercar.UserCar;
import com.torvatec.chargenow.presentation.views.tripplanner.Destination;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public final class TripPlanningRepository implements RouteRepository {
    private final IABRPServiceApi abrpService;
    private final TripOptionsPersistence tripOptionsPersistence;
    private final SearchService<RouteSearchItem> routeSearchItems;
    private final FilterController filterService;
    private final SchedulerProvider schedulerProvider;
    private final String apiKey;
    private final Gson gson;
    /**
     * Current planning options. The relay is created with saved or default options, so it always
     * holds a value and new subscribers get it at once.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<TripPlanningOptions> tripOptionsRelay;
    /**
     * Created empty, so observers receive nothing and getCurrentPlan finds no value until
     * setCurrentPlan is called.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<RoutePlan> selectedTripRelay;
    @NotNull
    private final Observable<TripPlanningOptions> tripOptionsStream;
    @NotNull
    private final Observable<RoutePlan> selectedTripStream;

    public TripPlanningRepository(IABRPServiceApi abrpServiceApi, TripOptionsPersistence tripPlanningOptionsPersistence, SearchService<RouteSearchItem> routeSearchItemsService, FilterController filterService, SchedulerProvider schedulerProvider) {
        this.abrpService = abrpServiceApi;
        this.tripOptionsPersistence = tripPlanningOptionsPersistence;
        this.routeSearchItems = routeSearchItemsService;
        this.filterService = filterService;
        this.schedulerProvider = schedulerProvider;
        // Read once from the string resources and sent with every service request.
        this.apiKey = ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.abrp_api_key, null, 2, null);
        this.gson = new Gson();
        // Only the first saved entry is used. When nothing is saved, the next line falls back to
        // an options object built with all defaults.
        TripPlanningOptions tripPlanningOptions = CollectionsKt.firstOrNull(this.tripOptionsPersistence.get());
        this.tripOptionsRelay = com.jakewharton.rxrelay.BehaviorRelay.create(tripPlanningOptions == null ? new TripPlanningOptions(0.0f, 0.0f, 0.0f, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, 2097151, null) : tripPlanningOptions);
        this.selectedTripRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        this.tripOptionsStream = this.tripOptionsRelay;
        // distinctUntilChanged keeps a plan equal to the previous one, by RoutePlan's equals, from
        // being emitted twice.
        this.selectedTripStream = this.selectedTripRelay.distinctUntilChanged();
    }

    /**
     * Always throws. "outside_region" becomes an EmptyResponseException and any other reason
     * becomes a SessionExpiredException. The RuntimeException return type only lets callers write
     * "throw throwPlanningFailure(...)", so the compiler sees that branch end.
     */
    private RuntimeException throwPlanningFailure(String failReason) {
        try {
            if (Intrinsics.areEqual(failReason, "outside_region")) {
                throw new EmptyResponseException();
            }
            String message = "Plan with unknown FailReason '" + failReason + "'";
            throw new SessionExpiredException();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Logs the trip id and status, then the full options text. It runs for every planned route
     * before that route's status is checked.
     */
    private void logPlanned(AbrpRoute abrpRoute, TripPlanningOptions tripPlanningOptions) {
        String str = "Trip with ID " + abrpRoute.getTrip().getId() + " was planned with status " + abrpRoute.getStatus() + ".";
        logging.core.util.api.Logger.log(str);
        logging.core.util.api.Logger.log(tripPlanningOptions.toString());
    }

    @Override
    @NotNull
    public Observable<RoutePlan> observePlans() {
        return this.selectedTripStream;
    }

    @Override
    @NotNull
    public RoutePlan getCurrentPlan() {
        return this.selectedTripRelay.getValue();
    }

    @Override
    public void clearPlan() {
        // hasValue covers the case where no plan was ever set. When a plan exists it is stored as
        // a route search item, and the relay keeps its value.
        if (this.selectedTripRelay.hasValue()) {
            RoutePlan routePlan = this.selectedTripRelay.getValue();
            this.routeSearchItems.addItem(new RouteSearchItem(routePlan));
        }
    }

    @Override
    @NotNull
    public Observable<AbrpRoute> planRoute(@NotNull List<Destination> destinations, @NotNull UserCar userCar, @NotNull final TripPlanningOptions tripPlanningOptions) {
        // The type token keeps the Destination element type, so Gson writes the list as a typed
        // JSON array.
        String destinationJson = this.gson.toJson(destinations, new DestinationListType().getType());
        AmenitySearch amenitySearch = tripPlanningOptions.getAmenitySearch();
        // Without an amenity search this JSON is null, and the boolean sent beside it in the
        // request is false.
        String amenitySearchJson = amenitySearch != null ? this.gson.toJson(amenitySearch) : null;
        Map<ChargingNetwork, AbrpPreference> networkPreferences = tripPlanningOptions.getNetworkPreferences();
        Map<String, Integer> networkPreferenceMap;
        if (networkPreferences != null) {
            // The list is sized up front from the entry set's size. The default of 10 applies only
            // to inputs that are not collections.
            Collection<Pair<String, Integer>> pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(networkPreferences.entrySet(), 10));
            for (Map.Entry<ChargingNetwork, AbrpPreference> entry : networkPreferences.entrySet()) {
                // Keys and values are reduced to their serialized forms so the map can be sent as
                // JSON. A network serialized as 42 with a preference serialized as 1 gives the
                // entry "42" -> 1. If two networks serialize to the same string, toMap keeps the
                // later pair.
                pairs.add(TuplesKt.to(String.valueOf(entry.getKey().getSerializedValue()), entry.getValue().getSerializedValue()));
            }
            networkPreferenceMap = MapsKt.toMap(pairs);
        } else {
            networkPreferenceMap = null;
        }
        String networkPreferencesJson = this.gson.toJson(networkPreferenceMap, new PlanningOptionsMapType().getType());
        List<PlugType> acceptedPlugTypes = tripPlanningOptions.getAcceptedPlugTypes();
        // A limit of -1 means no truncation, so every element is joined. For example, [A, B] gives
        // "A,B", and a null list sends null. The same rule applies to the two id lists below.
        String plugTypes = acceptedPlugTypes != null ? CollectionsKt.joinToString(acceptedPlugTypes, ",", "", "", -1, "...", null) : null;
        List<Integer> allowedDBs = tripPlanningOptions.getAllowedDBs();
        String allowedDbIds = allowedDBs != null ? CollectionsKt.joinToString(allowedDBs, ",", "", "", -1, "...", null) : null;
        List<Integer> excludeIds = tripPlanningOptions.getExcludeIds();
        String excludedIds = excludeIds != null ? CollectionsKt.joinToString(excludeIds, ",", "", "", -1, "...", null) : null;
        // The service's Single is converted to an RxJava 1 Single so that the status mapping, the
        // scheduler and the conversion to Observable below apply.
        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(this.abrpService.plan(this.apiKey, destinationJson, userCar.getCarModel().getId(), userCar.getCarModel().getEfficiency(), plugTypes, tripPlanningOptions.getAllowedNetworkIds(), tripPlanningOptions.getFindAlts(), tripPlanningOptions.getAdjustSpeed(), tripPlanningOptions.getFindNextChargerAlts(), tripPlanningOptions.getInitialSoc(), tripPlanningOptions.getArrivalSoc(), tripPlanningOptions.getStationSoc(), tripPlanningOptions.getPreferredNetworkIds(), allowedDbIds, networkPreferencesJson, tripPlanningOptions.getGroupPreferences(), tripPlanningOptions.getAccessPreferences(), tripPlanningOptions.getConsiderWeather(), tripPlanningOptions.getConsiderChargingAvailabilityForecast(), tripPlanningOptions.getAllowFerry(), tripPlanningOptions.getAllowMotorway(), tripPlanningOptions.getAllowToll(), tripPlanningOptions.getAmenityMaxDistance(), amenitySearchJson, tripPlanningOptions.getAmenitySearch() != null, excludedIds, userCar.getDrivingSpeed())).map(new Func1<AbrpRoute, AbrpRoute>() {
            @Override
            public AbrpRoute call(AbrpRoute route) {
                try {
                    logPlanned(route, tripPlanningOptions);
                    // "ok" and "invalid" both pass the route on unchanged.
                    // "address_different_regions" throws EmptyResponseException. The not-found and
                    // error statuses are classified by their fail reason. Every other status
                    // throws PlanningStatusException.
                    switch (route.getStatus()) {
                        case "ok":
                        case "invalid":
                            return route;
                        case "address_different_regions":
                            throw new EmptyResponseException();
                        case "address_not_found":
                        case "error":
                        case "notfound":
                            throw throwPlanningFailure(route.getFailReason());
                        default:
                            String message = "Planning error with status '" + route.getStatus() + "'.";
                            throw new PlanningStatusException();
                    }
                } catch (Throwable e) {
                    // The exception leaves map unwrapped, so subscribers receive the concrete type
                    // in onError.
                    throw rethrow(e);
                }
            }
        }).subscribeOn(this.schedulerProvider.getIoScheduler()).toObservable();
    }

    @Override
    public void setCurrentPlan(@NotNull RoutePlan routePlan) {
        // Observers see this plan only if it differs from the one emitted before it.
        this.selectedTripRelay.call(routePlan);
    }

    @Override
    public void setChargingStation(@NotNull TripPlanningOptions tripPlanningOptions) {
        // The copy to be saved is built with copy$default from the listed arguments and mask, but
        // the relay receives the options exactly as passed. What is persisted and what observers
        // see can therefore differ.
        TripPlanningOptions copyDefaults = TripPlanningOptions.copy$default(tripPlanningOptions, 0.0f, 0.0f, 0.0f, false, false, false, true, true, true, false, null, null, null, null, null, null, null, null, null, null, null, 2096703, null);
        this.tripOptionsPersistence.save(CollectionsKt.listOf(copyDefaults));
        this.tripOptionsRelay.call(tripPlanningOptions);
    }

    @Override
    @NotNull
    public Single<List<AbrpWaypointDetails>> fetchPlans(@NotNull List<String> chargerIds) {
        // Charger ids and enabled amenities are comma-joined, and the filter's effective radius is
        // sent as given. A non-ok status becomes a ConnectionException in ChargersResponseMapper.
        // The doOnError callback does nothing, so errors still reach the subscriber.
        Single<List<AbrpWaypointDetails>> single = hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(this.abrpService.getChargersAndAmenities(this.apiKey, CollectionsKt.joinToString(chargerIds, ",", "", "", -1, "...", null), this.filterService.getEffectiveRadius(), CollectionsKt.joinToString(this.filterService.getEnabledAmenities(), ",", "", "", -1, "...", FilterOptionToString.INSTANCE))).map(ChargersResponseMapper.INSTANCE).subscribeOn(this.schedulerProvider.getIoScheduler()).doOnError(IgnoreChargersError.INSTANCE);
        return single;
    }

    @Override
    public void clearRoute() {
        com.jakewharton.rxrelay.BehaviorRelay<TripPlanningOptions> relay = this.tripOptionsRelay;
        TripPlanningOptions tripPlanningOptions = CollectionsKt.firstOrNull(this.tripOptionsPersistence.get());
        // Reloads the options from storage instead of emptying them. Observers get the first saved
        // entry, or defaults when nothing is saved.
        relay.call(tripPlanningOptions == null ? new TripPlanningOptions(0.0f, 0.0f, 0.0f, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, 2097151, null) : tripPlanningOptions);
    }

    @Override
    @NotNull
    public Observable<List<CarModel>> observeWaypoints() {
        // Fetches the car model list on the IO scheduler. A status other than "ok" becomes a
        // ServiceException, which still reaches subscribers because the error callback does
        // nothing.
        Observable<List<CarModel>> observable = hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(this.abrpService.getCarModels(this.apiKey)).map(CarModelsResponseMapper.INSTANCE).subscribeOn(this.schedulerProvider.getIoScheduler()).doOnError(IgnoreCarModelsError.INSTANCE).toObservable();
        return observable;
    }

    @Override
    @NotNull
    public Observable<TripPlanningOptions> observeChargingStation() {
        return this.tripOptionsStream;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns. The unchecked cast is erased, so the original throwable is thrown
        // unwrapped, and the return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
