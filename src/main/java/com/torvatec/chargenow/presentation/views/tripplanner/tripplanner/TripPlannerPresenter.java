/*
 * Drives the trip planner screen. View calls push values into relays, and the constructor wires
 * those relays together with repository and map streams into state streams that observeStops
 * merges onto the main scheduler. A plan request reads the latest planning points, selected car,
 * planning options and excluded charge ids, then asks the route repository for routes, fetches
 * pool data for their stations and stores the sorted result in trips. The trips and selectedIndex
 * fields are shared state that getCurrentTrip reads for several view calls and streams.
 * showTripDetails posts planning points before it triggers a plan, and that order is required.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.chargepoint.StationRepository;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.trip.stations.MapService;
import com.torvatec.chargenow.trip.stations.TripPlannerMapService;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.route.RoutePlan;
import com.torvatec.chargenow.route.RouteRepository;
import com.torvatec.chargenow.route.RouteWaypoint;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.torvatec.chargenow.data.error.ChargingStationException;
import com.torvatec.chargenow.data.error.EmptyResponseException;
import com.torvatec.chargenow.data.error.InvalidInputException;
import com.torvatec.chargenow.data.error.NetworkTimeoutException;
import com.torvatec.chargenow.data.error.SessionExpiredException;
import com.torvatec.chargenow.extension.DateTimeKt;
import com.torvatec.chargenow.usercar.UserCar;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.torvatec.chargenow.tripplanning.AmenitySearch;
import com.torvatec.chargenow.tripplanning.TripPlanningOptions;
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningPoints;

import com.ibm.icu.util.Calendar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func5;

public final class TripPlannerPresenter implements TripPlannerView {
    /**
     * Assigned last in the constructor, after every stream in it exists. A new stream reaches the
     * view only if it is added here.
     */
    private final List<Observable<? extends TripPlannerState>> sources;
    /**
     * Search options from the last showTripDetails call, possibly null. They are read when a plan
     * request fires, and applyReferenceTime writes a departure time into them in place.
     */
    private AmenitySearch chargeOptions;
    private final SchedulerProvider scheduler;
    private final RouteRepository tripPlanningService;
    private final StationRepository fillingStationService;
    private final MapService mapService;
    private final TripPlannerMapService tripPlannerMapService;
    private final FilterController filterService;
    private final AnalyticsService analyticsService;
    private final Observable<Integer> currentChargeId;
    private final Observable<Pair<PlanningPoints, AbrpRoute>> planResults;
    private final Observable<List<RoutePlan>> tripsStream;
    private final Observable<TripPlannerState> tripsStateStream;
    private final Observable<TripPlannerState> stopsStream;
    private final Observable<TripPlannerState> startStream;
    private final Observable<TripPlannerState> destinationStream;
    private final Observable<TripPlannerState.Error> failureStream;
    private final Observable<TripPlannerState.Timeout> delayedStartStream;
    private final Observable<TripPlannerState.FilterState> alternativeStream;
    private final Observable<TripPlannerState> alternativeButtonStream;
    private final Observable<TripPlannerState> stopIndexStream;
    private final Observable<TripPlannerState> stateStream;
    private final Observable<TripPlannerState.AmenityList> amenityListStream;
    private final Observable<TripPlannerState.AmenitySelected> amenityStopStream;
    private final Observable<TripPlannerState.AmenityCount> amenityCountStream;
    /**
     * The last non-empty planning result, sorted. It starts empty and is not replaced by an empty
     * result, so once trips have arrived, isPanelExpanded stays true.
     */
    private List<RoutePlan> trips;
    /**
     * Station id last accepted by canSelectStop. showTripPlanner and setActiveStep reset it to
     * empty so that the same station can be selected again.
     */
    private String lastStopId;
    /**
     * Index into trips, used by getCurrentTrip. It starts at 0 and is never checked against the
     * list size: an out-of-range value just means there is no current trip.
     */
    private int selectedIndex;
    /**
     * Gains one id for each clearSelection that finds a current charge id. It is never emptied and
     * may hold duplicates, and every later plan excludes all of its ids.
     */
    private final List<Integer> chargeIds;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> planRequests;
    private final com.jakewharton.rxrelay.PublishRelay<PlanningPoints> planningPointsRelay;
    /**
     * A BehaviorRelay, so a new subscriber to the merged states first receives the last error
     * posted, if there is one.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<Throwable> errorRelay;
    private final com.jakewharton.rxrelay.PublishRelay<TripPlannerState> stateRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Integer> stopIndexRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> startRequests;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> destinationRequests;
    private final com.jakewharton.rxrelay.PublishRelay<Amenity> amenityRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> refreshRelay;
    /**
     * Its Boolean value is never read; only the event matters.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Boolean> resumeRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> alternativeRelay;
    private final Observable<List<Integer>> chargeIdsStream;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> optionsRelay;

    /**
     * Returns null for null options and returns options that already have a departure time
     * unchanged. Otherwise, when an arrival time is set, it derives a departure from the reference
     * time (or the current time) through toEpochMillis and writes it into the same object. A later
     * call with that object therefore returns at the departure check. Without an arrival time the
     * options come back untouched.
     */
    private final AmenitySearch applyReferenceTime(AmenitySearch options, Long referenceTime) {
        if (options == null) {
            return null;
        }
        if (options.getDepartureTime() != null) {
            return options;
        }
        Calendar referenceInstant = Calendar.getInstance();
        // With no reference time, the instant from Calendar.getInstance() is used as it is.
        if (referenceTime != null) {
            DateTimeKt.setTimeInSeconds(referenceInstant, referenceTime);
        }
        Number arrivalTimeMillis = options.getArrivalAtSeconds();
        if (arrivalTimeMillis != null) {
            long millis = arrivalTimeMillis.longValue();
            long businessStartMillisSinceMidnight = toEpochMillis(referenceInstant, millis);
            options.setDepartureTime(businessStartMillisSinceMidnight);
        }
        return options;
    }

    // Resolves a local time of day against the reference date; a time that has already passed falls on the next day.
    private final long toEpochMillis(Calendar dateTime, long localStartMillisSinceMidnight) {
        // ICU Calendar fields 11 and 12 are hour of day and minute, so seconds play no part in the
        // comparison. Both branches return epoch seconds.
        int hour = dateTime.get(11);
        int minute = dateTime.get(12);
        // The value is read as seconds of the day, so it must lie in 0..86399 or LocalTime throws.
        // Only the hour and minute are kept: 54030 becomes 15:00.
        LocalTime lStartTime = LocalTime.ofSecondOfDay(localStartMillisSinceMidnight);
        Duration localStart = Duration.ofHours(lStartTime.getHour()).plusMinutes(lStartTime.getMinute());
        Duration destTime = Duration.ofHours(hour).plusMinutes(minute);
        // Example: with reference 14:30 and target 15:00, 14:30 <= 15:00, so the result is the
        // reference instant in seconds plus 1800, keeping the reference's own seconds. Equal times
        // give the reference instant itself.
        if (destTime.compareTo(localStart) <= 0) {
            long seconds = DateTimeKt.getTimeInSeconds(dateTime);
            Duration atDuration = localStart.minus(destTime);
            return seconds + DateTimeKt.toSeconds(atDuration);
        }
        // Example: with target 10:00 and reference 14:30, the result is midnight of the reference
        // date in the system zone plus 36000 plus 86400 seconds. Calendar fields 1, 2 and 5 give
        // year, zero-based month (hence the +1) and day.
        Duration oneDay = Duration.ofDays(1L);
        long userBusinessStart = LocalDate.of(dateTime.get(1), dateTime.get(2) + 1, dateTime.get(5)).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long startInSeconds = DateTimeKt.toSeconds(localStart);
        return userBusinessStart + startInSeconds + DateTimeKt.toSeconds(oneDay);
    }

    /**
     * Builds one RoutePlan per route info. All plans share the route id and the start and
     * destination converted from the planning points. A route whose constructor throws
     * InvalidInputException is skipped, so the result can be shorter than the input, or empty.
     * Each plan's ready flag is set to isReachable.
     */
    private final List<RoutePlan> buildTrips(List<AbrpRoute.AbrpRouteInfo> routeInfos, String routeId, PlanningPoints planningPoints, boolean isReachable) {
        List<RoutePlan> trips = new ArrayList<>();

        for (AbrpRoute.AbrpRouteInfo routeInfo : routeInfos) {
            Waypoint start = planningPoints.getStart().toWaypoint();
            Waypoint destination = planningPoints.getDestination().toWaypoint();

            RoutePlan trip;
            try {
                // The Kotlin constructor may throw InvalidInputException without declaring it for javac.
                if (false) {
                    throw (InvalidInputException) null;
                }
                trip = new RoutePlan(routeId, routeInfo, start, destination, null, 16, null);
            } catch (InvalidInputException invalidInput) {
                continue;
            }

            trip.setReady(isReachable);
            trips.add(trip);
        }

        return trips;
    }

    /**
     * Posts a state for exactly two last-event ids; any other id, or null, posts nothing. The hash
     * switch only narrows the choice and equals decides, so an id that merely shares a hash code
     * posts nothing.
     */
    private final void handleStopEvent(String stopId) {
        if (stopId != null) {
            switch (stopId.hashCode()) {
                case -1098610385:
                    if (stopId.equals("charging_not_needed")) {
                        this.stateRelay.call(TripPlannerState.ChargingNotNeeded.INSTANCE);
                    }
                    break;
                case 1147609906:
                    if (stopId.equals("amenity_break_after_end")) {
                        this.stateRelay.call(TripPlannerState.AmenityBreakEnded.INSTANCE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    @NotNull
    public Observable<TripPlannerState> observeStops() {
        // Each call builds a new merge with no sharing, so every subscriber subscribes to all
        // sources and gets its own 20-second Timeout. Values are delivered on the main scheduler
        // whichever thread produced them.
        Observable<TripPlannerState> stops = Observable.merge(this.sources).observeOn(this.scheduler.getMainScheduler());
        return stops;
    }

    @Override
    @Nullable
    public RoutePlan getCurrentTrip() {
        // getOrNull returns null for any index outside trips, including -1, so callers get no trip
        // rather than an exception.
        return CollectionsKt.getOrNull(this.trips, this.getSelectedIndex());
    }

    @Override
    public void showTripPlanner() {
        // Clearing the last id lets the next canSelectStop accept any station, even the one
        // accepted last.
        this.lastStopId = "";
        this.mapService.clearSelection();
    }

    @Override
    public void refreshView() {
        // Answered by startStream with the current trip's start stop, or with an Error state.
        this.startRequests.call(Unit.INSTANCE);
    }

    @Override
    public void collapsePanel() {
        // Answered by destinationStream with the current trip's destination stop, or with an Error
        // state.
        this.destinationRequests.call(Unit.INSTANCE);
    }

    @Override
    public void expandPanel() {
        // Clears the repository's current plan and records the action. It leaves trips and
        // selectedIndex untouched.
        this.tripPlanningService.clearPlan();
        monitoring.user.action.tracking.ActionTracker.track("Stay on proposal screen");
    }

    @Override
    public void showAmenityDetails(@NotNull Amenity amenity) {
        // AmenitySelected follows only if the map service has already emitted a selected station,
        // because withLatestFrom drops earlier events.
        this.amenityRelay.call(amenity);
    }

    @Override
    public void hideAmenityDetails() {
        // Handled by alternativeButtonStream, which reads the current trip's destination address.
        this.alternativeRelay.call(Unit.INSTANCE);
    }

    @Override
    public void hideTripDetails() {
        // Handled by amenityCountStream, which pairs the event with the latest selected station.
        this.refreshRelay.call(Unit.INSTANCE);
    }

    @Override
    public void selectStop(int stopIndex) {
        // The index is resolved against the current trip's legs when the event arrives; an
        // out-of-range index becomes an Error state.
        this.stopIndexRelay.call(stopIndex);
    }

    @Override
    public boolean canSelectStop(@NotNull ChargeStopSnapshot stop) {
        // Selecting the same station id twice in a row is refused with no side effects. A new id
        // is recorded and then pushed to both map services.
        if (Intrinsics.areEqual(this.lastStopId, stop.getTripStep().getWaypoint().getFillingStationId())) {
            return false;
        }
        this.lastStopId = stop.getTripStep().getWaypoint().getFillingStationId();
        this.tripPlannerMapService.setChargeStop(stop);
        this.mapService.selectPoolStation(stop.getTripStep().getWaypoint().getFillingStationId(), stop.getTripStep().getWaypoint().getLatLng());
        return true;
    }

    @Override
    public boolean isPanelExpanded() {
        return !this.trips.isEmpty();
    }

    @Override
    public void showPlanner() {
        RoutePlan plan = this.getCurrentTrip();
        List<ChargeStopSnapshot> stops;
        // No current trip, or null legs, counts as no stops.
        if (plan == null || (stops = plan.getLegs()) == null) {
            stops = CollectionsKt.emptyList();
        }
        // Finds the first on-route stop, or -1 when there is none. Example: legs [off, off, on]
        // give 2, while all-off legs give -1, which stopIndexStream turns into a Stop not found
        // Error.
        int activeIndex = 0;
        Iterator<ChargeStopSnapshot> iterator = stops.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                activeIndex = -1;
                break;
            }
            if (iterator.next().isOnRoute()) {
                break;
            }
            activeIndex++;
        }
        this.stopIndexRelay.call(activeIndex);
    }

    @Override
    public void setActiveStep(int index) {
        // The index is stored even when it is out of range. The repository is updated only when
        // the index names a trip, and lastStopId is cleared so the new trip's stops can be
        // selected.
        this.selectedIndex = index;
        this.lastStopId = "";
        RoutePlan currentTrip = this.getCurrentTrip();
        if (currentTrip != null) {
            this.tripPlanningService.setCurrentPlan(currentTrip);
        }
    }

    @Override
    public void onResume() {
        // The FALSE value is not read; alternativeStream uses the event only to report whether
        // filters are active.
        this.resumeRelay.call(Boolean.FALSE);
        this.analyticsService.trackEvent(new AnalyticsEvent.UsedTripPlanner());
    }

    @Override
    public void clearSelection() {
        // Order matters. optionsRelay first appends the current charge id to chargeIds, and
        // planRequests then reads that updated list, so the new plan excludes that stop. If no
        // charge id has been emitted yet, the options event is dropped and the plan runs with the
        // previous list.
        this.optionsRelay.call(Unit.INSTANCE);
        this.planRequests.call(Unit.INSTANCE);
    }

    @Override
    public void showTripDetails(@NotNull PlanningPoints planningPoints, @Nullable AmenitySearch searchOptions) {
        // Options are stored before the events so the plan reads them. The points must be posted
        // before planRequests, because withLatestFrom drops a request until each of its sources
        // has emitted.
        this.chargeOptions = searchOptions;
        this.planningPointsRelay.call(planningPoints);
        this.planRequests.call(Unit.INSTANCE);
    }

    public TripPlannerPresenter(@NotNull SchedulerProvider scheduler, @NotNull RouteRepository tripPlanningService, @NotNull StationRepository fillingStationService, @NotNull MapService mapService, @NotNull TripPlannerMapService tripPlannerMapService, @NotNull FilterController filterService, @NotNull SelectedCarStore userCarService, @NotNull AnalyticsService analyticsService) {
        this.scheduler = scheduler;
        this.tripPlanningService = tripPlanningService;
        this.fillingStationService = fillingStationService;
        this.mapService = mapService;
        this.tripPlannerMapService = tripPlannerMapService;
        this.filterService = filterService;
        this.analyticsService = analyticsService;
        this.trips = CollectionsKt.emptyList();
        this.lastStopId = "";
        this.chargeIds = new ArrayList<>();
        this.planRequests = com.jakewharton.rxrelay.PublishRelay.create();
        this.planningPointsRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.errorRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        this.stateRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.stopIndexRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.startRequests = com.jakewharton.rxrelay.PublishRelay.create();
        this.destinationRequests = com.jakewharton.rxrelay.PublishRelay.create();
        this.amenityRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.refreshRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.resumeRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.alternativeRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.optionsRelay = com.jakewharton.rxrelay.PublishRelay.create();
        // The latest charge step id reported by the trip planner map service; it is read only when
        // clearSelection fires optionsRelay.
        this.currentChargeId = this.tripPlannerMapService.stopSnapshots().map(ChargeIdMapper.INSTANCE);
        // The combiner adds to the shared chargeIds and emits a copy, so a list already given to a
        // plan does not change later. startWith gives withLatestFrom a value at once; without it,
        // no plan request could pass before the first clearSelection.
        this.chargeIdsStream = ((Observable) this.optionsRelay.withLatestFrom(this.currentChargeId, new Func2<Unit, Integer, List<Integer>>() {
            @Override
            public final List<Integer> call(Unit unit, Integer abrpChargeId) {
                TripPlannerPresenter.this.chargeIds.add(abrpChargeId);
                return CollectionsKt.toList(TripPlannerPresenter.this.chargeIds);
            }
        })).startWith((Object) CollectionsKt.emptyList());

        // Each plan request is combined with the latest points, selected car (bridged from its
        // flow into an RxJava 1 observable), planning options and excluded ids. A request arriving
        // before all of these have emitted is dropped. The Func5 returns the request's route
        // observable, which is flattened below.
        Observable planResultsObservable = this.planRequests.withLatestFrom(this.planningPointsRelay, hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(userCarService.getSelectedCarFlow()), this.tripPlanningService.observeChargingStation(), this.chargeIdsStream, new Func5<Unit, PlanningPoints, Optional<UserCar>, TripPlanningOptions, List<Integer>, Observable<Pair<PlanningPoints, AbrpRoute>>>() {
            @Override
            public final Observable<Pair<PlanningPoints, AbrpRoute>> call(Unit unit, PlanningPoints planningPoints, Optional<UserCar> userCar, TripPlanningOptions options, List<Integer> chargeIds) {
                Observable<Pair<PlanningPoints, AbrpRoute>> routeResult;
                // With no selected car, an error is posted to errorRelay and the request yields
                // nothing; no route is requested.
                if (userCar instanceof Optional.Some) {
                    List points = planningPoints.toDestinations();
                    // Writes the amenity search and the exclusions into the options object from
                    // the repository stream before planning. The start's departure date time
                    // serves as the reference time.
                    options.setAmenitySearch(TripPlannerPresenter.this.applyReferenceTime(TripPlannerPresenter.this.chargeOptions, planningPoints.getStart().getDepartureDateTime()));
                    options.setExcludeIds(chargeIds);
                    UserCar car = (UserCar) ((Optional.Some) userCar).getElement();
                    routeResult = TripPlannerPresenter.this.tripPlanningService.planRoute(points, car, options).map(new PlanningPointsPairer(planningPoints));
                } else {
                    TripPlannerPresenter.this.errorRelay.call(new NetworkTimeoutException());
                    routeResult = Observable.empty();
                }
                return routeResult;
            }
        });

        // Known failures become states and others go to errorRelay. The failed plan then yields no
        // value, and later plan requests still go through.
        final Func1<Throwable, Observable<? extends Pair<PlanningPoints, AbrpRoute>>> planErrorHandler = new Func1<Throwable, Observable<? extends Pair<PlanningPoints, AbrpRoute>>>() {
            @Override
            public final Observable<? extends Pair<PlanningPoints, AbrpRoute>> call(Throwable error) {
                if (error instanceof ChargingStationException) {
                    TripPlannerPresenter.this.stateRelay.call(TripPlannerState.ChargingStationError.INSTANCE);
                } else if (error instanceof EmptyResponseException) {
                    TripPlannerPresenter.this.stateRelay.call(TripPlannerState.EmptyResponse.INSTANCE);
                } else if (error instanceof SessionExpiredException) {
                    TripPlannerPresenter.this.stateRelay.call(TripPlannerState.NoTrips.INSTANCE);
                } else {
                    TripPlannerPresenter.this.errorRelay.call(error);
                }
                return Observable.empty();
            }
        };
        // flatMap lets several requests run at once and emits routes in completion order, so a
        // slower older request can arrive after a newer one.
        this.planResults = planResultsObservable.flatMap(new Func1<Observable<Pair<PlanningPoints, AbrpRoute>>, Observable<Pair<PlanningPoints, AbrpRoute>>>() {
            @Override
            public final Observable<Pair<PlanningPoints, AbrpRoute>> call(Observable<Pair<PlanningPoints, AbrpRoute>> routeResult) {
                return routeResult.onErrorResumeNext(planErrorHandler);
            }
        });

        // Turns one route result into a pool-data request. An invalid status posts InvalidRoute,
        // but trips are still built and marked not ready. At most the first three routes are used.
        final Func1<Pair<PlanningPoints, AbrpRoute>, Observable<List<RoutePlan>>> poolRequestBuilder = new Func1<Pair<PlanningPoints, AbrpRoute>, Observable<List<RoutePlan>>>() {
            @Override
            public final Observable<List<RoutePlan>> call(Pair<PlanningPoints, AbrpRoute> planDataPair) {
                AbrpRoute route = planDataPair.getSecond();
                PlanningPoints planningPoints = planDataPair.getFirst();
                if (Intrinsics.areEqual(route.getStatus(), "invalid")) {
                    TripPlannerPresenter.this.stateRelay.call(TripPlannerState.InvalidRoute.INSTANCE);
                }
                TripPlannerPresenter.this.handleStopEvent(route.getResult().getLastEventId());
                List<AbrpRoute.AbrpRouteInfo> routeInfos = CollectionsKt.take(route.getResult().getRoutes(), 3);
                String routeId = route.getResult().getRouteId();
                // A null route id throws here, and poolErrorHandler posts the error to errorRelay.
                Intrinsics.checkNotNull(routeId);
                List<RoutePlan> routePlans = TripPlannerPresenter.this.buildTrips(routeInfos, routeId, planningPoints, !Intrinsics.areEqual(route.getStatus(), "invalid"));
                // Station ids from every waypoint of every built trip go into one pool request, in
                // order and with duplicates kept. TripPoolAssigner then applies the fetched data
                // to those same trips.
                ArrayList<Waypoint> waypoints = new ArrayList<>();
                Iterator<RoutePlan> planIterator = routePlans.iterator();

                while (planIterator.hasNext()) {
                    RoutePlan trip = planIterator.next();
                    CollectionsKt.addAll(waypoints, trip.getWaypoints());
                }

                ArrayList<String> stationIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(waypoints, 10));
                Iterator<Waypoint> waypointIterator = waypoints.iterator();

                while (waypointIterator.hasNext()) {
                    Waypoint point = waypointIterator.next();
                    stationIds.add(point.getFillingStationId());
                }

                return TripPlannerPresenter.this.fillingStationService.fetchDynamicPoolDataByIds(stationIds, false).map(new TripPoolAssigner(routePlans));
            }
        };
        final Func1<Throwable, Observable<? extends Observable<List<RoutePlan>>>> poolErrorHandler = new Func1<Throwable, Observable<? extends Observable<List<RoutePlan>>>>() {
            @Override
            public final Observable<? extends Observable<List<RoutePlan>>> call(Throwable throwable) {
                // Catches failures while preparing the pool request; that plan then yields nothing.
                TripPlannerPresenter.this.errorRelay.call(throwable);
                return Observable.empty();
            }
        };
        // Wrapping each pair in just(...).map lets onErrorResumeNext catch exceptions thrown while
        // building that pair's request only. concatMap keeps the pairs in order, and flatMap then
        // merges the pool fetches, which can finish in any order.
        this.tripsStream = this.planResults.concatMap(new Func1<Pair<PlanningPoints, AbrpRoute>, Observable<Observable<List<RoutePlan>>>>() {
            @Override
            public final Observable<Observable<List<RoutePlan>>> call(Pair<PlanningPoints, AbrpRoute> planDataPair) {
                return Observable.just(planDataPair).map(poolRequestBuilder).onErrorResumeNext(poolErrorHandler);
            }
        }).flatMap(TripsIdentity.INSTANCE);

        // A non-empty result is sorted with TripStartComparator and stored in trips as a side
        // effect of this map, so trips changes only while something subscribes. An empty list
        // gives NoTrips and leaves trips and selectedIndex as they were.
        this.tripsStateStream = this.tripsStream.map(new Func1<List<RoutePlan>, TripPlannerState>() {
            @Override
            public final TripPlannerState call(List<RoutePlan> trips) {
                TripPlannerState state;
                if (!trips.isEmpty()) {
                    List<RoutePlan> sortedTrips = CollectionsKt.sortedWith(trips, new TripStartComparator<RoutePlan>());
                    TripPlannerPresenter.this.trips = sortedTrips;
                    state = new TripPlannerState.Trips(sortedTrips);
                } else {
                    state = TripPlannerState.NoTrips.INSTANCE;
                }
                return state;
            }
        });

        // Each plan the repository emits only serves as a trigger. The stop is read from
        // getCurrentTrip as its first on-route leg, or null when there is none, which
        // ChargingStopMapper turns into Empty.
        this.stopsStream = this.tripPlanningService.observePlans().map(new Func1<RoutePlan, ChargeStopSnapshot>() {
            @Override
            @Nullable
            public final ChargeStopSnapshot call(RoutePlan updatedPlan) {
                RoutePlan plan = TripPlannerPresenter.this.getCurrentTrip();
                if (plan != null) {
                    List<ChargeStopSnapshot> stops = plan.getLegs();
                    if (stops != null) {
                        for (ChargeStopSnapshot stop : stops) {
                            if (stop.isOnRoute()) {
                                return stop;
                            }
                        }
                    }
                }
                return null;
            }
        }).map(ChargingStopMapper.INSTANCE);

        this.startStream = this.startRequests.map(new Func1<Unit, TripPlannerState>() {
            @Override
            public final TripPlannerState call(Unit unit) {
                RoutePlan plan = TripPlannerPresenter.this.getCurrentTrip();
                if (plan != null) {
                    RouteWaypoint startWaypoint = plan.getStartStop();
                    if (startWaypoint != null) {
                        return new TripPlannerState.Start(startWaypoint);
                    }
                }
                // A missing trip or start stop becomes an Error state rather than a thrown error,
                // so the merged stream keeps running.
                return new TripPlannerState.Error(new Exception("Start not found."));
            }
        });

        this.destinationStream = this.destinationRequests.map(new Func1<Unit, TripPlannerState>() {
            @Override
            public final TripPlannerState call(Unit unit) {
                RoutePlan plan = TripPlannerPresenter.this.getCurrentTrip();
                if (plan != null) {
                    RouteWaypoint destinationWaypoint = plan.getDestinationStop();
                    if (destinationWaypoint != null) {
                        return new TripPlannerState.Destination(destinationWaypoint);
                    }
                }
                return new TripPlannerState.Error(new Exception("Destination not found."));
            }
        });

        this.stopIndexStream = this.stopIndexRelay.map(new Func1<Integer, TripPlannerState>() {
            @Override
            public final TripPlannerState call(Integer index) {
                RoutePlan plan = TripPlannerPresenter.this.getCurrentTrip();
                List<ChargeStopSnapshot> stops;
                if (plan == null || (stops = plan.getLegs()) == null) {
                    stops = CollectionsKt.emptyList();
                }
                // Example: with 3 legs, index 3 or -1 gives null and an Error state, while index 1
                // gives a ChargingStop with the count 3.
                ChargeStopSnapshot stop = CollectionsKt.getOrNull(stops, index);
                return stop != null
                        ? new TripPlannerState.ChargingStop(stop, stops.size())
                        : new TripPlannerState.Error(new Exception("Stop not found."));
            }
        });

        // distinctUntilChanged drops a state equal to the one just before it. Two EmptyResponse
        // posts in a row reach the view once, but EmptyResponse, NoTrips, EmptyResponse all pass.
        this.stateStream = this.stateRelay.distinctUntilChanged().map(StateIdentity.INSTANCE);
        this.failureStream = this.errorRelay.map(ErrorToFailureMapper.INSTANCE);
        // A BehaviorRelay seeded with Unit replays that value to each subscriber, so every
        // subscription gets one Timeout 20 seconds after it subscribes.
        this.delayedStartStream = com.jakewharton.rxrelay.BehaviorRelay.create(Unit.INSTANCE).delay(20L, TimeUnit.SECONDS).map(DelayedStartMapper.INSTANCE);
        this.amenityListStream = this.tripPlannerMapService.getAmenities().map(AmenityListMapper.INSTANCE);
        // Both streams drop their events until the map service has emitted a selected station.
        this.amenityStopStream = this.amenityRelay.withLatestFrom(this.mapService.observeSelectedStation(), AmenityStopCombiner.INSTANCE);
        this.amenityCountStream = this.refreshRelay.withLatestFrom(this.mapService.observeSelectedStation(), AmenityCountCombiner.INSTANCE);

        this.alternativeStream = this.resumeRelay.map(new Func1<Boolean, TripPlannerState.FilterState>() {
            @Override
            public final TripPlannerState.FilterState call(Boolean extended) {
                // The Boolean is ignored; the state reports whether the filter controller
                // currently has active filters.
                return new TripPlannerState.FilterState(TripPlannerPresenter.this.filterService.getCurrentState().hasActiveFilters());
            }
        });

        this.alternativeButtonStream = this.alternativeRelay.map(new Func1<Unit, TripPlannerState>() {
            @Override
            public final TripPlannerState call(Unit unit) {
                RoutePlan plan = TripPlannerPresenter.this.getCurrentTrip();
                RouteWaypoint destinationWaypoint;
                Waypoint waypoint;
                String destinationAddress;
                // A missing trip, destination stop, waypoint or address gives an Error state
                // instead of the dialog state.
                if (plan != null && (destinationWaypoint = plan.getDestinationStop()) != null && (waypoint = destinationWaypoint.getWaypoint()) != null) {
                    destinationAddress = waypoint.getAddress();
                } else {
                    destinationAddress = null;
                }

                return destinationAddress != null
                        ? new TripPlannerState.AlternativeButton(destinationAddress)
                        : new TripPlannerState.Error(new Throwable("Destination Address was null. Tried to show alternative button dialog."));
            }
        });

        // This assignment must stay last: the list captures the stream fields as they are at this
        // point, and any field assigned after it would be null in the list.
        this.sources = CollectionsKt.listOf(new Observable[]{this.tripsStateStream, this.delayedStartStream, this.startStream, this.destinationStream, this.stopIndexStream, this.stateStream, this.failureStream, this.amenityListStream, this.amenityStopStream, this.amenityCountStream, this.alternativeStream, this.stopsStream, this.alternativeButtonStream});
    }
}
