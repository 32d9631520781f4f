/*
 * Builds the trip planner settings screen's event stream from eight pipelines: current address,
 * trip options, route lookup, search radius, enabled amenities, departure time, charge editing and
 * dongle charge. View callbacks push values into Rx relays, each pipeline maps its values into
 * TripPlannerSettingsEvent subclasses, and observeEvents merges them onto the main scheduler. The
 * fields locationPending, routeLoading and dongleCharge make the location, route and dongle
 * pipelines stop after their first result, and the charge-editing pipeline reads the stored dongle
 * charge. Three relays are publish relays, so the view must subscribe to observeEvents before
 * calling onResume or those values are lost.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.analytics.AnalyticsEvent.UsedTripPlanner;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.dongle.model.ConnectionState;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.route.RouteRepository;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.torvatec.chargenow.persistence.filter.FilterOption;
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.tripplanning.AmenitySearch;
import com.torvatec.chargenow.tripplanning.TripPlanningOptions;
import com.torvatec.chargenow.usercar.UserCar;

import com.ibm.icu.util.Calendar;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class TripPlannerSettingsPresenter2 implements TripPlannerSettingsPresenter {

    /**
     * Supplies the main scheduler on which observeEvents delivers every event.
     */
    private final SchedulerProvider scheduler;

    /**
     * These collaborators are kept for calls after construction: clearing and setting trip
     * options, fetching routes by id, filter switches, the amenity-support check and analytics.
     */
    private final RouteRepository tripPlanningService;
    private final SearchService<RouteSearchItem> routeSearchItemsService;
    private final FilterController filterService;
    private final RequestContext brandService;
    private final AnalyticsService analyticsService;

    /**
     * Both flags start true. Each is set false after the first location or route result, or after
     * that stream fails, and from then on later values are filtered out.
     */
    private boolean locationPending = true;
    private boolean routeLoading = true;
    /**
     * Behavior relays replay their latest value to a new subscriber. A route id, amenity list or
     * departure time set before observeEvents is subscribed therefore still arrives.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<String> routeIdSubject = com.jakewharton.rxrelay.BehaviorRelay.create();
    private final com.jakewharton.rxrelay.BehaviorRelay<List<FilterOption>> amenitiesSubject = com.jakewharton.rxrelay.BehaviorRelay.create();
    /**
     * Publish relays drop values sent while nothing subscribes. onResume feeds the radius and the
     * refresh tick here, and editCurrentCharge feeds the reload tick.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Integer> selectedIntegerSubject = com.jakewharton.rxrelay.PublishRelay.create();
    private final com.jakewharton.rxrelay.BehaviorRelay<Calendar> calendarSubject = com.jakewharton.rxrelay.BehaviorRelay.create();
    private final com.jakewharton.rxrelay.PublishRelay<Unit> refreshSubject = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Starts false so the dongle combineLatest has a resumed value from the start. onResume sets
     * it true and loadOptions sets it false.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<Boolean> resumedSubject = com.jakewharton.rxrelay.BehaviorRelay.create(Boolean.FALSE);
    private final com.jakewharton.rxrelay.PublishRelay<Unit> reloadSubject = com.jakewharton.rxrelay.PublishRelay.create();

    /**
     * Trip options from the route repository, used by the options, radius and charge-editing
     * pipelines. Each of these operators subscribes to the source on its own.
     */
    private final Observable<TripPlanningOptions> tripOptions;

    private final Observable<TripPlannerSettingsEvent.CurrentDongleCharge> dongleChargeChanges;
    private final Observable<TripPlannerSettingsEvent> tripPlanChanges;
    private final Observable<TripPlannerSettingsEvent.RouteItem> routeChanges;
    private final Observable<TripPlannerSettingsEvent.CurrentLocationItem> locationChanges;
    private final Observable<TripPlannerSettingsEvent.OnTripPlanningOptions> tripOptionsChanges;
    private final Observable<TripPlannerSettingsEvent.ShowWalkingDistance> amenitiesChanges;
    private final Observable<TripPlannerSettingsEvent.ShowAmenityOption> amenitiesListChanges;
    private final Observable<TripPlannerSettingsEvent.ShowSelectedDepartureTime> departureTimeChanges;

    /**
     * Fixed at construction. observeEvents merges these, so each new observeEvents subscription
     * subscribes to every pipeline again.
     */
    private final List<Observable<? extends TripPlannerSettingsEvent>> sources;

    /**
     * Only setSelectedOption and getSelectedOption use this; no stream reads it.
     */
    private AmenitySearch options;

    /**
     * Rounded dongle charge, set by the dongle pipeline's map on the first accepted reading. While
     * it is non-null the dongle filter rejects further readings, and tripPlanChanges reads it to
     * choose the event type.
     */
    @Nullable
    private Float dongleCharge;

    public TripPlannerSettingsPresenter2(@NotNull SchedulerProvider scheduler,
                                        @NotNull LocationProviderService locationProviderService,
                                        @NotNull RouteRepository tripPlanningService,
                                        @NotNull SearchService<RouteSearchItem> routeSearchItemsService,
                                        @NotNull FilterController filterService,
                                        @NotNull RequestContext brandService,
                                        @NotNull AnalyticsService analyticsService,
                                        @NotNull DongleTelemetryApi dongleService,
                                        @NotNull SelectedCarStore userCarService) {
        this.scheduler = scheduler;
        this.tripPlanningService = tripPlanningService;
        this.routeSearchItemsService = routeSearchItemsService;
        this.filterService = filterService;
        this.brandService = brandService;
        this.analyticsService = analyticsService;

        tripOptions = tripPlanningService.observeChargingStation();

        // combineLatest waits until all four inputs have a value, and refreshSubject is a publish
        // relay, so nothing emits before onResume. After that, each refresh tick or change in
        // resume state runs the combiner again. distinctUntilChanged stops repeated equal resumed
        // values from doing so.
        dongleChargeChanges = Observable.combineLatest(dongleService.getConnectionStates(),
                dongleService.getStateOfChargeStream(),
                resumedSubject.distinctUntilChanged(),
                refreshSubject,
                DongleChargeCombiner.INSTANCE)
                .filter(new Func1<DongleChargeContainer, Boolean>() {
                    @Override
                    public final Boolean call(DongleChargeContainer container) {
                        // Passes only active connections with a reported charge, and only while no
                        // charge is stored, so the view gets the dongle charge once.
                        return container.getConnectionState() == ConnectionState.Active
                                && container.getDongleCharge() != null
                                && getDongleCharge() == null;
                    }
                })
                .map(new Func1<DongleChargeContainer, TripPlannerSettingsEvent.CurrentDongleCharge>() {
                    @Override
                    public final TripPlannerSettingsEvent.CurrentDongleCharge call(DongleChargeContainer container) {
                        // Example: a reading of 42.3 gives 42.3 / 5 = 8.46, which ceil makes 9,
                        // and 9 × 5 = 45; a reading of exactly 40 stays 40. Math.abs turns a
                        // negative reading positive before rounding.
                        Float currentCharge = container.getDongleCharge();
                        // Round up to the next multiple of five percent, assuming 100 when no charge is reported
                        Float chargePercentage = ((float)Math.ceil(Math.abs((currentCharge != null ? currentCharge : 100f) / 5f))) * 5f;

                        // Stored before the event is returned, so later readings fail the filter
                        // and tripPlanChanges can offer this value.
                        setDongleCharge(chargePercentage);
                        return new TripPlannerSettingsEvent.CurrentDongleCharge(chargePercentage);
                    }
                });

        // Emits only when reloadSubject fires, in editCurrentCharge. A reload that arrives
        // before tripOptions has emitted anything is dropped.
        tripPlanChanges = reloadSubject.withLatestFrom(tripOptions, new Func2<Unit, TripPlanningOptions, TripPlannerSettingsEvent>() {
            @Override
            public final TripPlannerSettingsEvent call(Unit unit, TripPlanningOptions tripOptionsValue) {
                float initialSoc = tripOptionsValue.getInitialSoc();
                String customName = null;
                UserCar userCar = userCarService.getSelectedCar();
                if (userCar != null) {
                    customName = userCar.getCustomName();
                }

                Float currentCharge = getDongleCharge();
                // The dongle variant is chosen only when a selected car with a custom name exists
                // and a dongle charge has been stored. Otherwise the plain EditCurrentCharge event
                // carries initialSoc alone.
                return customName != null && currentCharge != null ? new TripPlannerSettingsEvent.EditCurrentChargeWithActiveDongleConnection(initialSoc, currentCharge, customName) : new TripPlannerSettingsEvent.EditCurrentCharge(initialSoc);
            }
        });

        // Only ids that arrive while routeLoading is true pass. The first mapped item then clears
        // the flag, so later ids are dropped.
        routeChanges = routeIdSubject.filter(new Func1<String, Boolean>() {
            @Override
            public final Boolean call(String routeId) {
                return isRouteLoading(TripPlannerSettingsPresenter2.this);
            }
        })
                .flatMap(new Func1<String, Observable<? extends RouteSearchItem>>() {
                    @Override
                    public final Observable<? extends RouteSearchItem> call(String routeId) {
                        // take(1) ends each fetch after one item, so the inner stream stops
                        // feeding the flatMap.
                        return getRouteSearchItemsService(TripPlannerSettingsPresenter2.this).fetchItem(routeId).take(1);
                    }
                })
                .map(new Func1<RouteSearchItem, TripPlannerSettingsEvent.RouteItem>() {
                    @Override
                    public final TripPlannerSettingsEvent.RouteItem call(RouteSearchItem routeSearchItem) {
                        setRouteLoading(TripPlannerSettingsPresenter2.this, false);

                        return new TripPlannerSettingsEvent.RouteItem(routeSearchItem);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TripPlannerSettingsEvent.RouteItem>>() {
                    @Override
                    public final Observable<? extends TripPlannerSettingsEvent.RouteItem> call(Throwable throwable) {
                        setRouteLoading(TripPlannerSettingsPresenter2.this, false);
                        return Observable.empty();
                    }
                });
        // The current address passes only while locationPending is true, and the map then clears
        // the flag, so repeated addresses are dropped.
        locationChanges = locationProviderService.getCurrentAddress()
                .toObservable()
                .filter(new Func1<CurrentLocationSearchItem, Boolean>() {
                    @Override
                    public final Boolean call(CurrentLocationSearchItem currentLocationItem) {
                        return isLocationPending(TripPlannerSettingsPresenter2.this);
                    }
                })
                .map(new Func1<CurrentLocationSearchItem, TripPlannerSettingsEvent.CurrentLocationItem>() {
                    @Override
                    public final TripPlannerSettingsEvent.CurrentLocationItem call(CurrentLocationSearchItem currentLocationItem) {
                        setLocationPending(TripPlannerSettingsPresenter2.this, false);

                        return new TripPlannerSettingsEvent.CurrentLocationItem(currentLocationItem);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TripPlannerSettingsEvent.CurrentLocationItem>>() {
                    @Override
                    public final Observable<? extends TripPlannerSettingsEvent.CurrentLocationItem> call(Throwable throwable) {
                        setLocationPending(TripPlannerSettingsPresenter2.this, false);
                        return Observable.empty();
                    }
                });
        tripOptionsChanges = tripOptions.map(OptionsMapper.INSTANCE);
        // Emits the latest radius each time either the radius relay or the trip options emit, but
        // only after both have a value. The charger session's amenity support is checked on every
        // emission.
        amenitiesChanges = Observable.combineLatest(selectedIntegerSubject, tripOptions, IntegerPassthrough.INSTANCE)
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public final Boolean call(Integer integer) {
                        return getBrandService(TripPlannerSettingsPresenter2.this).getChargerSession().getSupportsAmenities();
                    }
                })
                .map(IntValueMapper.INSTANCE);
        // This uses the same amenity-support check as the radius pipeline. Because
        // amenitiesSubject is a behavior relay, a late subscriber still gets the last list.
        amenitiesListChanges = amenitiesSubject.filter(new Func1<List<? extends FilterOption>, Boolean>() {
            @Override
            public final Boolean call(List<? extends FilterOption> list) {
                return getBrandService(TripPlannerSettingsPresenter2.this).getChargerSession().getSupportsAmenities();
            }
        }).map(AmenitiesListMapper.INSTANCE);
        departureTimeChanges = calendarSubject.map(DepartureTimeMapper.INSTANCE);

        // The order in this list does not affect delivery, because merge passes on events as they
        // arrive.
        sources = kotlin.collections.CollectionsKt.listOf(locationChanges, tripOptionsChanges, routeChanges, amenitiesChanges, amenitiesListChanges, departureTimeChanges, tripPlanChanges, dongleChargeChanges);
    }

    // Accessors used by the anonymous stream callbacks
    public static final RequestContext getBrandService(TripPlannerSettingsPresenter2 presenter) {
        return presenter.brandService;
    }

    public static final boolean isLocationPending(TripPlannerSettingsPresenter2 presenter) {
        return presenter.locationPending;
    }

    public static final boolean isRouteLoading(TripPlannerSettingsPresenter2 presenter) {
        return presenter.routeLoading;
    }

    public static final SearchService getRouteSearchItemsService(TripPlannerSettingsPresenter2 presenter) {
        return presenter.routeSearchItemsService;
    }

    public static final void setLocationPending(TripPlannerSettingsPresenter2 presenter, boolean locationPending) {
        presenter.locationPending = locationPending;
    }

    public static final void setRouteLoading(TripPlannerSettingsPresenter2 presenter, boolean routeLoading) {
        presenter.routeLoading = routeLoading;
    }

    @Override
    @NotNull
    public Observable<TripPlannerSettingsEvent> observeEvents() {
        // Each call subscribes every source again, but the flags and dongleCharge are instance
        // fields. Once a first subscription has produced the location, route and dongle events, a
        // second one gets none of them.
        Observable observable = Observable.merge(sources).observeOn(scheduler.getMainScheduler());
        return observable;
    }

    @Override
    @Nullable
    public AmenitySearch getSelectedOption() {
        return options;
    }

    @Override
    public void loadOptions() {
        // Resetting to false makes the next onResume a real change that passes
        // distinctUntilChanged and runs the dongle combiner again.
        resumedSubject.call(false);

        analyticsService.untrackEvent(new UsedTripPlanner(UsedTripPlanner.TripPlannerStopReason.RETURN_TO_MAP));

        // Discards pending filter switches and the radius override and clears the repository's
        // route, whereas saveOptions applies the switches.
        filterService.clearPendingSwitches();
        filterService.clearRadiusOverride();
        tripPlanningService.clearRoute();
    }

    @Override
    public void saveOptions() {
        filterService.applySwitches();
    }

    @Override
    public void updateOptions(@NotNull TripPlanningOptions options) {
        tripPlanningService.setChargingStation(options);
    }

    @Override
    public void setSearchQuery(@NotNull String routeId) {
        // The id reaches routeChanges only while routeLoading is still true; once a route item has
        // been shown, further ids are ignored.
        routeIdSubject.call(routeId);
    }

    @Override
    public void setSelectedOption(@Nullable AmenitySearch options) {
        this.options = options;
    }

    @Override
    public void setDepartureTime(@NotNull Calendar calendar) {
        calendarSubject.call(calendar);
    }

    @Override
    public void editCurrentCharge() {
        // Each call produces one charge-editing event through tripPlanChanges, built from the
        // latest trip options at that moment.
        reloadSubject.call(Unit.INSTANCE);
    }

    @Override
    public void onResume() {
        // Switching resume state to true runs the dongle combiner again if refresh has ticked
        // before. The refresh tick at the end runs it again, and on the first resume that tick is
        // what lets combineLatest start.
        resumedSubject.call(true);
        analyticsService.trackEvent(new UsedTripPlanner());
        // The radius and refresh tick go to publish relays, so they reach only a view already
        // subscribed through observeEvents.
        selectedIntegerSubject.call(filterService.getEffectiveRadius());
        amenitiesSubject.call(filterService.getEnabledAmenities());
        refreshSubject.call(Unit.INSTANCE);
    }

    @Nullable
    public final Float getDongleCharge() {
        return dongleCharge;
    }

    public final void setDongleCharge(@Nullable Float dongleCharge) {
        this.dongleCharge = dongleCharge;
    }

    /**
     * Immutable pair of connection state and charge, built by DongleChargeCombiner and read by the
     * dongle filter and map, with value-based equality.
     */
    public static final class DongleChargeContainer {
        @NotNull
        private final ConnectionState connectionState;
        @Nullable
        private final Float dongleCharge;

        public DongleChargeContainer(@NotNull ConnectionState connectionState, @Nullable Float dongleCharge) {
            this.connectionState = connectionState;
            this.dongleCharge = dongleCharge;
        }

        @NotNull
        public final ConnectionState getConnectionState() {
            return connectionState;
        }

        @Nullable
        public final Float getDongleCharge() {
            return dongleCharge;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The same reference is equal. Otherwise the container is equal only to another
            // container whose state and charge are equal, with areEqual accepting nulls.
            if (this != other) {
                if (other instanceof DongleChargeContainer) {
                    DongleChargeContainer that = (DongleChargeContainer)other;
                    if (Intrinsics.areEqual(connectionState, that.connectionState) && Intrinsics.areEqual(dongleCharge, that.dongleCharge)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            ConnectionState connectionStateValue = connectionState;
            // Computes 31 × hash(state) + hash(charge), using 0 for a null field, which matches
            // the fields compared in equals.
            int result = (connectionStateValue != null ? connectionStateValue.hashCode() : 0) * 31;
            Float dongleChargeValue = dongleCharge;
            return result + (dongleChargeValue != null ? dongleChargeValue.hashCode() : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "DongleChargeContainer(connectionState=" + connectionState + ", dongleCharge=" + dongleCharge + ")";
        }
    }
}
