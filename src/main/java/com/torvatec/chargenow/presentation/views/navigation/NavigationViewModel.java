/*
 * Builds the navigation screen's view states by turning the route data source, map renderer,
 * station repository, location and dongle streams into one merged Observable of
 * NavigationViewState. The constructor chains the Rx pipelines, and observeViewStates merges the
 * eleven resulting sources and delivers them on the main scheduler. Four relays hold the shared
 * mutable state: two track off-route recalculation, routeSetRelay signals that drawRoute applied a
 * route, and recommendedRouteTakenRelay feeds the charge display. UI calls such as drawRoute,
 * hideSummary and clearRoute push into these relays, and the recalculation and polling pipelines
 * read them back to decide whether to refetch or reset.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.extensions.PointExtensionsKt;
import com.torvatec.chargenow.model.map.AvailabilityChangeModel;
import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpRouteInfo;
import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpResult;
import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpRouteStep;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint.AbrpWaypointDetails;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.app.config.TrackingSettings;
import com.torvatec.chargenow.dongle.model.ConnectionState;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.location.DataService;
import com.torvatec.chargenow.location.LocationProvider;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.navigation.RouteDataSource;
import com.torvatec.chargenow.navigation.RouteMapRenderer;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.route.RoutePlan;
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;
import com.torvatec.chargenow.chargepoint.StationRepository;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.PrepareNavigationRoute;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowAvailabilityUpdate;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowBannerInstructions;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowNavigationDetails;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowNavigationRoutes;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowNextStationPanel;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowUnexpectedChangesPanel;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.UpdateLoading;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.UpdateNavigationInstructions;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.BannerInstructions;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

public final class NavigationViewModel implements NavigationView {

    private final RouteDataSource routeDataSource;

    private final RouteMapRenderer routeMapRenderer;

    private final StationRepository stationRepository;

    private final SchedulerProvider schedulerProvider;

    private final LocationProvider locationProvider;

    /**
     * Polling period in seconds, used unless route simulation is enabled.
     */
    private final long defaultPeriod = 300L;

    /**
     * Seconds between route refreshes after routePolling's initial 10-second delay.
     */
    private final long pollingPeriod;

    /**
     * Availability is only checked when the current leg has at most this many minutes left, so 15
     * minutes gives 900 seconds.
     */
    private final long stationWindowMinutes = 15L;

    /**
     * Written in availabilityUpdates from each emitted model's pool name and read before each
     * availability fetch, which is skipped when it equals the next waypoint's station id. It
     * starts empty and only changes while availabilityUpdates is subscribed.
     */
    private String lastPoolId = "";

    private final Observable<com.mapbox.navigation.core.MapboxNavigation> chargeStates;

    private final Observable<List<DirectionsRoute>> navigationRoutes;

    private final Observable<com.mapbox.navigation.base.trip.model.RouteProgress> routeProgress;

    private final Observable<Boolean> mapReady;

    private final Observable<BannerInstructions> bannerInstructions;

    /**
     * Both charge streams are passed through OptionalKt.ignoreOptionalNone, which yields plain
     * Float values for the combineLatest calls in socStates.
     */
    private final Observable<Float> plannedSoc;

    private final Observable<Float> dongleSoc;

    private final Observable<PrepareNavigationRoute> prepareRouteStates;

    private final Observable<ShowNavigationRoutes> routesStates;

    private final Observable<UpdateNavigationInstructions> routeProgressStates;

    private final Observable<ShowNavigationDetails> navigationDetailsStates;

    /**
     * Shared through replay().refCount(), so the availability check and the unexpected-changes
     * pipeline use one polling loop, and a later subscriber also receives results already emitted.
     */
    private final Observable<AbrpResult> routePolling;

    private final Observable<AvailabilityChangeModel> availabilityChanges;

    private final Observable<ShowAvailabilityUpdate> availabilityUpdates;

    /**
     * Carries true when an off-route recalculation starts and false on reset; loadingStates maps
     * each value to UpdateLoading.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Boolean> recalculationRelay;

    /**
     * Starts false. While it is true, completion events are filtered out of offRouteRecalculations
     * until resetRecalculationState pushes false.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<Boolean> offRouteHandlingInProgressRelay;

    /**
     * Fired by drawRoute; each emission starts a next-station panel lookup against the latest
     * consumption plan.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Unit> routeSetRelay;

    /**
     * Starts true; drawRoute pushes true and hideSummary pushes false, and socStates combines the
     * latest value with the charge values.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<Boolean> recommendedRouteTakenRelay;

    private final Observable<AbrpResult> offRouteRecalculations;

    private final Observable<ShowUnexpectedChangesPanel> unexpectedChangesStates;

    private final Observable<NavigationViewState> speedStates;

    private final Observable<ShowNextStationPanel> nextStationStates;

    private final Observable<UpdateLoading> loadingStates;

    private final Observable<ShowBannerInstructions> bannerStates;

    private final Observable<NavigationViewState> socStates;

    /**
     * The eleven state streams merged by observeViewStates; a stream built in the constructor
     * reaches the view only if it is listed here.
     */
    private final List<Observable<? extends NavigationViewState>> sources;

    /**
     * Checks every argument for null, then assembles the pipelines in an order where each one
     * reads only fields already assigned; moving an assignment below its first direct use would
     * capture a null field.
     */
    public NavigationViewModel(
        @NotNull RouteDataSource mapboxNavigationService,
        @NotNull RouteMapRenderer mapboxMapService,
        @NotNull StationRepository fillingStationService,
        @NotNull SchedulerProvider schedulerProvider,
        @NotNull LocationProviderService locationProviderService,
        @NotNull DataService replayLocationProviderService,
        @NotNull DongleTelemetryApi dongleService,
        @NotNull TrackingSettings debugSettingsService
    ) {
        Intrinsics.checkNotNullParameter(mapboxNavigationService, "mapboxNavigationService");
        Intrinsics.checkNotNullParameter(mapboxMapService, "mapboxMapService");
        Intrinsics.checkNotNullParameter(fillingStationService, "fillingStationService");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(locationProviderService, "locationProviderService");
        Intrinsics.checkNotNullParameter(replayLocationProviderService, "replayLocationProviderService");
        Intrinsics.checkNotNullParameter(dongleService, "dongleService");
        Intrinsics.checkNotNullParameter(debugSettingsService, "debugSettingsService");
        routeDataSource = mapboxNavigationService;
        routeMapRenderer = mapboxMapService;
        stationRepository = fillingStationService;
        this.schedulerProvider = schedulerProvider;
        // When isRouteSimulationEnabled() is true, getZoomLevel() is cast to long and used as the poll
        // period in seconds; a fractional value is truncated, for example 12.7 gives 12.
        pollingPeriod = debugSettingsService.isRouteSimulationEnabled()
            ? (long) debugSettingsService.getZoomLevel()
            : defaultPeriod;
        // Route simulation swaps the live location source for the replay service, so
        // startNavigation and recenterCamera then act on the replay service.
        LocationProvider locationProvider = debugSettingsService.isRouteSimulationEnabled()
            ? replayLocationProviderService
            : locationProviderService;
        this.locationProvider = locationProvider;
        recalculationRelay = com.jakewharton.rxrelay.PublishRelay.create();
        routeSetRelay = com.jakewharton.rxrelay.PublishRelay.create();
        offRouteHandlingInProgressRelay = com.jakewharton.rxrelay.BehaviorRelay.create(Boolean.FALSE);
        recommendedRouteTakenRelay = com.jakewharton.rxrelay.BehaviorRelay.create(Boolean.TRUE);
        chargeStates = mapboxNavigationService.observeChargeState();
        navigationRoutes = mapboxNavigationService.observeSteps();
        routeProgress = mapboxNavigationService.observeRouteData();
        mapReady = mapboxMapService.observeMapReady();
        bannerInstructions = mapboxNavigationService.observeRouteLegs();
        plannedSoc = OptionalKt.ignoreOptionalNone(mapboxNavigationService.observeSpeed());
        dongleSoc = OptionalKt.ignoreOptionalNone(dongleService.getStateOfChargeStream());
        // The map must already exist when a navigation instance arrives; if getMap() returns null
        // the exception errors this stream, and through merge the whole view-state stream, because
        // no fallback is attached.
        prepareRouteStates = chargeStates
            .map(new Func1<com.mapbox.navigation.core.MapboxNavigation, PrepareNavigationRoute>() {
                @Override
                public final PrepareNavigationRoute call(com.mapbox.navigation.core.MapboxNavigation mapboxNavigation) {
                    MapboxMap mapboxMap = getRouteMapRenderer(NavigationViewModel.this).getMap();
                    if (mapboxMap == null) {
                        throw new RuntimeException("MapboxMap not initialized yet.");
                    }
                    Intrinsics.checkNotNullExpressionValue(mapboxNavigation, "mapboxNavigation");
                    return new PrepareNavigationRoute(mapboxMap, mapboxNavigation);
                }
            });
        routesStates = navigationRoutes
            .map(RoutesMapper.INSTANCE);
        routeProgressStates = routeProgress
            .map(RouteProgressMapper.INSTANCE);
        // Emits only on map-ready events, and only once routeProgress has emitted at least once;
        // map-ready values that arrive earlier are dropped.
        navigationDetailsStates = mapReady
            .withLatestFrom(routeProgress, UserTrackingMapper.INSTANCE);
        // First poll 10 seconds after subscription, then every pollingPeriod seconds, so the
        // default of 300 polls at 10 s, 310 s, 610 s and so on. Each tick's fetch turns its own
        // errors into an empty result, and retry() resubscribes the interval on any other error,
        // which restarts the 10-second delay.
        routePolling = Observable.interval(
            10, pollingPeriod, TimeUnit.SECONDS,
            schedulerProvider.getMainScheduler()
        )
            .flatMap(new Func1<Long, Observable<? extends AbrpResult>>() {
                @Override
                public final Observable<? extends AbrpResult> call(Long tick) {
                    return getRouteDataSource(NavigationViewModel.this).observeBatteryStates()
                        .onErrorResumeNext(EmptyRoutesOnRefreshError.INSTANCE);
                }
            })
            .retry()
            .replay()
            .refCount();
        // Pairs each polling result with the latest route progress and consumption plan, and emits
        // nothing until both of those have emitted. The Func3 returns an inner Observable, which
        // RouteEventsIdentity flattens.
        Observable<AvailabilityChangeModel> flatMap = (Observable<AvailabilityChangeModel>)routePolling
            .withLatestFrom(
                mapboxNavigationService.observeRouteData(),
                mapboxNavigationService.observeConsumption(),
                new Func3<AbrpResult, com.mapbox.navigation.base.trip.model.RouteProgress, RoutePlan, Observable<AvailabilityChangeModel>>() {
                    @Override
                    public final Observable<AvailabilityChangeModel> call(AbrpResult routePlan, com.mapbox.navigation.base.trip.model.RouteProgress routeProgress, RoutePlan currentRoute) {
                        // remainingSeconds stays null when there is no current leg, and that skips
                        // the check below.
                        com.mapbox.navigation.base.trip.model.RouteLegProgress progress = routeProgress.currentLegProgress();
                        Double remainingSeconds = null;
                        if (progress != null) {
                            remainingSeconds = progress.durationRemaining();
                        }
                        AbrpRouteInfo recommendedRoute = null;
                        // Takes the first route flagged recommended; a null flag counts as not
                        // recommended.
                        for (Object candidate : routePlan.getRoutes()) {
                            if (
                                Intrinsics.areEqual(((AbrpRouteInfo) candidate).isRecommended(), true)
                            ) {
                                recommendedRoute = (AbrpRouteInfo) candidate;
                                break;
                            }
                        }
                        // Availability is only checked once the next stop is within the station window
                        if (remainingSeconds != null && !(remainingSeconds > (double) TimeUnit.MINUTES.toSeconds(getStationWindowMinutes(NavigationViewModel.this))) && recommendedRoute != null) {
                            // Example: 840 seconds left passes (840 ≤ 900) and 960 does not, and a
                            // plan without a recommended route is skipped too. Only the first
                            // waypoint of the current plan is checked, and an empty waypoint list
                            // yields nothing.
                            Waypoint waypoint = (Waypoint) CollectionsKt.firstOrNull(currentRoute.getWaypoints());
                            if (waypoint != null) {
                                // Skips the fetch when lastPoolId equals this station id.
                                // Otherwise it fetches one dynamic pool snapshot, and a fetch
                                // error ends it empty.
                                return !Intrinsics.areEqual(getLastPoolId(NavigationViewModel.this), waypoint.getFillingStationId())
                                    ? getStationRepository(NavigationViewModel.this)
                                    .fetchDynamicPoolStub(
                                        new PoolStub(
                                            waypoint.getFillingStationId(),
                                            waypoint.getLatLng().latitude,
                                            waypoint.getLatLng().longitude,
                                            0
                                        )
                                    )
                                    .onErrorResumeNext(EmptyPoolDataOnError.INSTANCE)
                                    .take(1)
                                    .map(new Func1<PoolLocation, AvailabilityChangeModel>() {
                                        @Override
                                        public final AvailabilityChangeModel call(PoolLocation poolData) {
                                            com.mapbox.navigation.base.trip.model.RouteLegProgress progressInfo = routeProgress.currentLegProgress();
                                            // Reads the leg progress again from the same captured
                                            // RouteProgress; a null value throws here.
                                            Intrinsics.checkNotNull(progressInfo);
                                            return new AvailabilityChangeModel(
                                                currentRoute,
                                                pickAlternativeRoute(
                                                    NavigationViewModel.this,
                                                    routePlan.getRoutes(),
                                                    waypoint
                                                ),
                                                poolData,
                                                progressInfo
                                            );
                                        }
                                    })
                                    : Observable.empty();
                            }

                            return Observable.empty();
                        }

                        return Observable.empty();
                    }
                }
            )
            .flatMap(RouteEventsIdentity.INSTANCE);
        availabilityChanges = flatMap;
        availabilityUpdates = availabilityChanges
            .map(new Func1<AvailabilityChangeModel, ShowAvailabilityUpdate>() {
                @Override
                public final ShowAvailabilityUpdate call(AvailabilityChangeModel it) {
                    // Runs once per emitted model, before its state is emitted, so the next poll's
                    // skip check sees this pool.
                    lastPoolId = it.getPool().getName();
                    return new ShowAvailabilityUpdate(it);
                }
            });
        // A completion event from the data source starts a recalculation only while none is in
        // progress. The filter drops events while the flag is set, doOnNext sets the flags, and
        // only the first fetched result is kept.
        offRouteRecalculations = routeDataSource.observeCompletion()
            .filter(new Func1<Unit, Boolean>() {
                @Override
                public final Boolean call(Unit it) {
                    com.jakewharton.rxrelay.BehaviorRelay offRouteHandlingInProgressRelay = getOffRouteHandlingInProgressRelay(NavigationViewModel.this);
                    Intrinsics.checkNotNullExpressionValue(offRouteHandlingInProgressRelay, "offRouteHandlingInProgressRelay");
                    return !(Boolean) offRouteHandlingInProgressRelay.getValue();
                }
            })
            .doOnNext(new Action1<Unit>() {
                @Override
                public final void call(Unit it) {
                    // Loading is pushed before the flag that blocks further events. Both stay set
                    // until resetRecalculationState runs, either on a fetch error below or when a
                    // result carries a recommended route.
                    NavigationViewModel.getRecalculationRelay(NavigationViewModel.this).call(true);
                    NavigationViewModel.getOffRouteHandlingInProgressRelay(NavigationViewModel.this).call(true);
                }
            })
            .flatMap(new Func1<Unit, Observable<? extends AbrpResult>>() {
                @Override
                public final Observable<? extends AbrpResult> call(Unit it) {
                    return getRouteDataSource(NavigationViewModel.this).observeBatteryStates()
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends AbrpResult>>() {
                            @Override
                            public final Observable<? extends AbrpResult> call(Throwable error) {
                                // A failed fetch clears both flags, so the next completion event
                                // can start a new recalculation.
                                resetRecalculation(NavigationViewModel.this);
                                return Observable.empty();
                            }
                        })
                        .take(1);
                }
            })
            .onErrorResumeNext(EmptyRoutesOnError.INSTANCE);
        // Results from recalculation and from polling go through the same decision. A recommended
        // route is applied and the flags are reset with nothing emitted; otherwise a panel
        // offering one route is emitted.
        Observable<ShowUnexpectedChangesPanel> flatMap2 = 
            (Observable<ShowUnexpectedChangesPanel>)Observable.merge(
                offRouteRecalculations,
                routePolling
            )
            .flatMap(
                new Func1<AbrpResult, Observable<? extends ShowUnexpectedChangesPanel>>() {
                    @Override
                    public final Observable<? extends ShowUnexpectedChangesPanel> call(AbrpResult routePlan) {
                        Object match = null;
                        for (Object candidate : routePlan.getRoutes()) {
                            if (
                                Intrinsics.areEqual(((AbrpRouteInfo) candidate).isRecommended(), true)
                            ) {
                                match = candidate;
                                break;
                            }
                        }

                        AbrpRouteInfo recommendedRoute;

                        recommendedRoute = (AbrpRouteInfo) match;
                        Observable flatMap;
                        if (recommendedRoute != null) {
                            // Applying the recommended route also clears the loading and
                            // in-progress flags, which ends any recalculation started in
                            // offRouteRecalculations.
                            getRouteDataSource(NavigationViewModel.this).setVehicleSettings(recommendedRoute);
                            resetRecalculation(NavigationViewModel.this);
                            flatMap = Observable.empty();
                        } else {
                            // No recommended route: offer the one whose first step has the lowest value
                            AbrpRouteInfo route;
                            // A linear scan keeps the route with the smaller first-step progress,
                            // and a tie keeps the earlier route. Example: progress values 40, 25,
                            // 25 pick the second route. first() throws if a route has no steps.
                            Iterator routeIterator = routePlan.getRoutes().iterator();
                            if (routeIterator.hasNext()) {
                                route = (AbrpRouteInfo) routeIterator.next();
                                if (routeIterator.hasNext()) {
                                    int maxCompletion = CollectionsKt.first(route.getSteps()).getProgress();
                                    do {
                                        Object next = routeIterator.next();
                                        int completion = CollectionsKt.first(((AbrpRouteInfo) next).getSteps()).getProgress();
                                        if (maxCompletion > completion) {
                                            maxCompletion = completion;
                                            route = (AbrpRouteInfo) next;
                                        }
                                    } while (routeIterator.hasNext());
                                }
                            } else {
                                route = null;
                            }
                            // An empty plan throws through Exceptions.propagate, which errors this
                            // stream and the merged view-state stream.
                            if (route == null) {
                                RuntimeException it = Exceptions.propagate(new RuntimeException("plan should always contain at least one route"));
                                Intrinsics.checkNotNullExpressionValue(it, "Exceptions.propagate(Run…ain at least one route\"))");
                                throw it;
                            }

                            flatMap = Observable.just(new ShowUnexpectedChangesPanel(route));
                        }

                        return flatMap;
                    }
                }
            );
        unexpectedChangesStates = flatMap2;
        // The distance stream carries Optional doubles, and SpeedMapper turns each one into a
        // speed banner or Idle.
        speedStates = routeDataSource.observeDistance()
            .map(SpeedMapper.INSTANCE);
        // Runs once per routeSetRelay emission using the latest consumption plan, and emissions
        // before any plan has arrived are dropped. The first leg's pool id is fetched once and
        // joined with that leg's snapshot, while an empty leg list produces nothing.
        nextStationStates = routeSetRelay
            .withLatestFrom(
                mapboxNavigationService.observeConsumption(),
                new Func2<Unit, RoutePlan, Observable<NextStationPanelModel>>() {
                    @Override
                    public final Observable<NextStationPanelModel> call(Unit it, RoutePlan plan) {
                        Observable<NextStationPanelModel> flatMapped;
                        List legs = plan.getLegs();
                        if (!legs.isEmpty()) {
                            final ChargeStopSnapshot snapshot = plan.getLegs().get(0);
                            String poolId = snapshot.getPoolData().getPoolStub().getStubId();
                            flatMapped = getStationRepository(NavigationViewModel.this)
                                .fetchDynamicPoolDataByIds(CollectionsKt.listOf(poolId), false)
                                .take(1)
                                .map(new StationRouteInfoMapper(snapshot));
                        } else {
                            flatMapped = Observable.empty();
                        }

                        return flatMapped;
                    }
                }
            )
            .flatMap(StationRouteIdentity.INSTANCE)
            .map(StationRouteStateMapper.INSTANCE);
        loadingStates = recalculationRelay
            .map(RecalculationStateMapper.INSTANCE);
        bannerStates = bannerInstructions
            .map(BannerInstructionsMapper.INSTANCE);
        // Chosen per connection state: Active combines planned charge, dongle charge and the route
        // flag, and any other state combines only planned charge and the flag. combineLatest waits
        // until each of its inputs has emitted once.
        socStates = dongleService.getConnectionStates()
            .flatMap(new Func1<ConnectionState, Observable<? extends NavigationViewState>>() {
                @Override
                public final Observable<? extends NavigationViewState> call(ConnectionState it) {
                    return it == ConnectionState.Active
                        ? Observable.combineLatest(
                        getPlannedSoc(NavigationViewModel.this),
                        getDongleSoc(
                            NavigationViewModel.this
                        ),
                        getRecommendedRouteTakenRelay(NavigationViewModel.this),
                        SocStateMapper.INSTANCE
                    )
                        : Observable.combineLatest(
                        getPlannedSoc(NavigationViewModel.this),
                        getRecommendedRouteTakenRelay(NavigationViewModel.this),
                        SocRecommendationMapper.INSTANCE
                    );
                }
            });
        sources = CollectionsKt
            .listOf(new Observable[] {
                prepareRouteStates,
                routesStates,
                routeProgressStates,
                navigationDetailsStates,
                bannerStates,
                loadingStates,
                unexpectedChangesStates,
                nextStationStates,
                availabilityUpdates,
                socStates,
                speedStates
            });
    }

    @Override
    @NotNull
    public Observable<NavigationViewState> observeViewStates() {
        // Rx merge ends the whole view-state stream as soon as any one source errors, and
        // observeOn delivers every state on the main scheduler.
        Observable<NavigationViewState> observeOn = Observable.merge(this.sources)
            .observeOn(  this.schedulerProvider.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(observeOn, "Observable.merge(sources…er.getMainScheduler())");
        return observeOn;
    }

    @Override
    public void startNavigation() {
        this.locationProvider.startUpdates();
    }

    @Override
    public void stopNavigation() {
        this.routeDataSource.clearSelection();
    }

    @Override
    public void recenterCamera() {
        this.locationProvider.requestLocation();
    }

    @Override
    public void showOverview() {
        this.routeDataSource.clearStations();
    }

    @Override
    public void clearRoute() {
        // Only resets the recalculation flags, which lets completion events trigger recalculation
        // again.
        this.resetRecalculationState();
    }

    @Override
    public void drawRoute(@NotNull AbrpRouteInfo route) {
        Intrinsics.checkNotNullParameter(route, "route");
        // Intermediate stops, without origin and destination
        Iterable middleSteps = CollectionsKt.dropLast(CollectionsKt.drop(route.getSteps(), 1), 1);
        // Example: steps [A, B, C, D] give waypoints [B, C] and destination D; with fewer than
        // three steps the waypoint list is empty. The initial capacity is the size of middleSteps,
        // or 10 when it is not a Collection.
        Iterable pointList = new ArrayList(CollectionsKt.collectionSizeOrDefault(middleSteps, 10));
        Iterator it = middleSteps.iterator();
        Point point;
        while (it.hasNext()) {
            AbrpRouteStep step = (AbrpRouteStep) it.next();
            Collection points = (Collection) pointList;
            point = PointExtensionsKt.toPoint(step);
            points.add(point);
        }

        List waypoints = (List) pointList;
        // last() throws for a route with no steps.
        point = PointExtensionsKt.toPoint(CollectionsKt.last(route.getSteps()));
        Point destination = point;
        // Settings and stations go to the data source before drawing. Then routeSetRelay starts
        // the next-station lookup, and the charge display is marked as following the recommended
        // route.
        this.routeDataSource.setVehicleSettings(route);
        this.routeDataSource.setStations(route.getSteps());
        this.routeMapRenderer.drawWaypoints(waypoints, destination);
        this.routeSetRelay.call(Unit.INSTANCE);
        this.recommendedRouteTakenRelay.call(true);
    }

    @Override
    public void setCameraPadding(int left, int top, int right, int bottom) {
        // The padding values go straight to the renderer together with the data source's current
        // points.
        this.routeMapRenderer.drawRouteSegment(this.routeDataSource.getPoints(), left, top, right, bottom);
    }

    @Override
    public void showRouteOnMap(@NotNull MapboxMap mapboxMap, @NotNull List<Point> waypoints,
        @NotNull Point destination) {
        Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        Intrinsics.checkNotNullParameter(waypoints, "waypoints");
        Intrinsics.checkNotNullParameter(destination, "destination");
        this.routeMapRenderer.showRoute(mapboxMap, waypoints, destination);
        // The data source's route is reset after the route is shown on the given map.
        this.routeDataSource.resetRoute();
    }

    @Override
    public void finishNavigation() {
        this.routeMapRenderer.clearRoute();
    }

    @Override
    public void hideSummary() {
        this.resetRecalculationState();
        // Marks the recommended route as not taken; socStates picks this up in its next
        // combination.
        this.recommendedRouteTakenRelay.call(false);
    }

    // Picks a non-recommended route whose next stop differs from the current destination
    private AbrpRouteInfo selectAlternativeRoute(
        List<AbrpRouteInfo> routes,
        Waypoint currentDestination
    ) {
        // Two passes: the first keeps routes not flagged recommended, with null counting as not
        // recommended. The second keeps those whose second step's station id differs from the
        // destination's. A route with fewer than two steps is dropped, and a second step without
        // waypoint details counts as leading elsewhere when the destination id is non-null.
        ArrayList<AbrpRouteInfo> notRecommended = new ArrayList<>();
        for (AbrpRouteInfo route : routes) {
            if (!Intrinsics.areEqual(route.isRecommended(), Boolean.TRUE)) {
                notRecommended.add(route);
            }
        }
        Collection<AbrpRouteInfo> candidates = new ArrayList<>();
        for (AbrpRouteInfo route : notRecommended) {
            boolean leadsElsewhere = false;
            AbrpRouteStep nextStep = CollectionsKt.getOrNull(route.getSteps(), 1);
            if (nextStep != null) {
                AbrpWaypointDetails details = nextStep.getWaypointDetails();
                leadsElsewhere = !Intrinsics.areEqual(details != null ? details.getStationId() : null, currentDestination.getFillingStationId());
            }
            if (leadsElsewhere) {
                candidates.add(route);
            }
        }
        // Returns the candidate with the lowest completion, or null when none qualifies.
        return CollectionsKt.getOrNull(CollectionsKt.sortedWith(candidates, new RouteCompletionComparator<>()), 0);
    }

    /**
     * Clears both flags together; false re-enables completion events in offRouteRecalculations and
     * emits a non-loading UpdateLoading.
     */
    private void resetRecalculationState() {
        this.recalculationRelay.call(false);
        this.offRouteHandlingInProgressRelay.call(false);
    }

    /**
     * These static accessors let the pipeline callbacks reach private members, and they read each
     * field at call time.
     */
    public static final AbrpRouteInfo pickAlternativeRoute(NavigationViewModel viewModel, List routes,
        Waypoint waypoint) {
        return viewModel.selectAlternativeRoute(routes, waypoint);
    }

    public static final StationRepository getStationRepository(NavigationViewModel viewModel) {
        return viewModel.stationRepository;
    }

    public static final String getLastPoolId(NavigationViewModel viewModel) {
        return viewModel.lastPoolId;
    }

    public static final com.jakewharton.rxrelay.PublishRelay getRecalculationRelay(NavigationViewModel viewModel) {
        return viewModel.recalculationRelay;
    }

    public static final RouteMapRenderer getRouteMapRenderer(NavigationViewModel viewModel) {
        return viewModel.routeMapRenderer;
    }

    public static final RouteDataSource getRouteDataSource(NavigationViewModel viewModel) {
        return viewModel.routeDataSource;
    }

    public static final long getStationWindowMinutes(NavigationViewModel viewModel) {
        return viewModel.stationWindowMinutes;
    }

    public static final com.jakewharton.rxrelay.BehaviorRelay getOffRouteHandlingInProgressRelay(NavigationViewModel viewModel) {
        return viewModel.offRouteHandlingInProgressRelay;
    }

    public static final Observable getPlannedSoc(NavigationViewModel viewModel) {
        return viewModel.plannedSoc;
    }

    public static final Observable getDongleSoc(NavigationViewModel viewModel) {
        return viewModel.dongleSoc;
    }

    public static final com.jakewharton.rxrelay.BehaviorRelay getRecommendedRouteTakenRelay(NavigationViewModel viewModel) {
        return viewModel.recommendedRouteTakenRelay;
    }

    public static final void resetRecalculation(NavigationViewModel viewModel) {
        viewModel.resetRecalculationState();
    }

    public static final void setLastPoolId(NavigationViewModel viewModel, String poolId) {
        viewModel.lastPoolId = poolId;
    }
}
