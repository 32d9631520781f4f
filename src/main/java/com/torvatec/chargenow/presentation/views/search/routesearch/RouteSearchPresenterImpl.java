/*
 * Drives route search by keeping the user's start and destination POIs as mutable fields; each
 * change re-requests routes through a relay-driven pipeline. Requests flow from routeRequestRelay
 * through the routing service into a replayed directions stream. That stream feeds both the
 * directions events and, combined with option selections, the route-selected events. A separate
 * relay triggers current-location lookups, whose first result may become the start point, and a
 * loading relay reports progress. observeEvents merges all four event streams and observes them on
 * the main scheduler.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.navigation.RouteDirections;
import com.torvatec.chargenow.navigation.RouteOption;
import com.torvatec.chargenow.navigation.RoutingService;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.presentation.customviews.CustomLoadingIndicator;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.CurrentLocationAvailableEvent;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.ErrorOccurredEvent;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.LoadingChangedEvent;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.RouteSelectedEvent;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.ShowRouteDirectionsEvent;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public final class RouteSearchPresenterImpl implements RouteSearchPresenter {
    private final SchedulerProvider scheduler;
    private final RoutingService routingService;
    private final LocationProviderService locationProviderService;
    private final SearchService<POISearchItem> poiSearchItemsService;
    private final SearchService<RouteSearchItem> routeSearchItemsService;
    /**
     * BehaviorRelay, so a subscriber arriving after a request still gets the latest origin/target
     * pair and fetches routes for it.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<Pair<LatLng, LatLng>> routeRequestRelay;
    /**
     * Also a BehaviorRelay, so a location request made before observeEvents is subscribed is still
     * carried out once it is.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<Unit> currentLocationRequestRelay;
    /**
     * PublishRelay, so option selections made while nothing is subscribed are lost.
     */
    private final com.jakewharton.rxrelay.PublishRelay<RouteOption> optionSelectionRelay;
    /**
     * Holds the last loading action, which a new subscriber receives at once.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<CustomLoadingIndicator.LoadingAction> loadingRelay;
    private final com.jakewharton.rxrelay.BehaviorRelay<Unit> routeDrawnRelay;
    /**
     * Receives routing failures caught inside the fetch, so the directions stream itself keeps
     * running.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Throwable> routeErrorRelay;
    /**
     * Route start, null until chosen. The first current location fills it when nothing is set, and
     * swapping with an empty destination clears it.
     */
    @Nullable
    private POISearchItem startPoi;
    @Nullable
    private POISearchItem destinationPoi;
    /**
     * Last resolved current location as a POI. It is set to null when a lookup fails, and
     * useCurrentLocation and restoreDestination copy it into start or destination.
     */
    @Nullable
    private POISearchItem currentLocationPoi;
    /**
     * Shared and replayed: both the directions events and the selection events read from it, so
     * each request is fetched once while both are subscribed.
     */
    @NotNull
    private final Observable<RouteDirections> routeDirectionsStream;
    @NotNull
    private final Observable<RouteSearchEvent> selectedRouteStream;
    @NotNull
    private final Observable<RouteSearchEvent> directionsEventStream;
    @NotNull
    private final Observable<CurrentLocationAvailableEvent> currentLocationStream;
    @NotNull
    private final Observable<LoadingChangedEvent> loadingStream;
    @NotNull
    private final List<Observable<? extends RouteSearchEvent>> sources;

    /**
     * Converts a resolved address into a POI and remembers it as the current location; when
     * neither end is set yet, it also becomes the start. Example: with start and destination null
     * this returns (true, true), which passes the filter. With a destination already chosen it
     * returns (true, false), which the filter drops, though currentLocationPoi is still updated.
     */
    private final CurrentLocationAvailableEvent createCurrentLocation(CurrentLocationSearchItem item) {
        // Evaluated before startPoi is assigned below; evaluated afterwards, startPoi would be
        // non-null and the returned event could never be initial.
        boolean isInitialLocation = startPoi == null && destinationPoi == null;
        POISearchItem newPoi = new POISearchItem(item.getId(), item.getShortAddress(), item.getAddress(), item.getLatLng());
        currentLocationPoi = newPoi;

        if (isInitialLocation) {
            startPoi = newPoi;
        }

        return new CurrentLocationAvailableEvent(true, isInitialLocation);
    }

    /**
     * An empty route collection maps to the shared NoRouteEvent; anything else maps to
     * ShowRouteDirectionsEvent.
     */
    private final RouteSearchEvent toDirectionsEvent(RouteDirections routeDirections) {
        return routeDirections.getRoutes().isEmpty() ? RouteSearchEvent.NoRouteEvent.INSTANCE : (RouteSearchEvent)(new ShowRouteDirectionsEvent(routeDirections));
    }

    /**
     * Looks up the chosen option in the latest directions and labels the route's ends with the
     * current POI names. It then stores the route in the route history and returns
     * RouteSelectedEvent. A missing start, destination or route for that option yields an
     * ErrorOccurredEvent instead.
     */
    private final RouteSearchEvent selectRoute(RouteOption option, RouteDirections directions) {
        RouteSearchEvent event;
        POISearchItem start = this.startPoi;
        POISearchItem destination = this.destinationPoi;
        Route route = (Route)directions.getRoutes().get(option);

        if (start != null && destination != null && route != null) {
            // This renames the Route objects held inside the replayed directions, so later
            // subscribers see the new names as well.
            route.getStart().setName(start.getName());
            route.getDestination().setName(destination.getName());
            RouteSearchItem routeSearchItem = new RouteSearchItem(route);
            routeSearchItemsService.addItem(routeSearchItem);
            event = (RouteSearchEvent)(new RouteSelectedEvent(routeSearchItem));
        } else {
            event = (RouteSearchEvent)(new ErrorOccurredEvent((Throwable)(new Exception("Invalid POI or route data for route selection."))));
        }

        return event;
    }

    /**
     * TERMINATE_ALL goes out before LOADING_START, so the view sees a reset and then a fresh
     * start; the request pair is pushed last, after the loading events.
     */
    private final void requestRoutes(LatLng origin, LatLng target) {
        loadingRelay.call(CustomLoadingIndicator.LoadingAction.TERMINATE_ALL);
        loadingRelay.call(CustomLoadingIndicator.LoadingAction.LOADING_START);
        routeDrawnRelay.call(Unit.INSTANCE);
        routeRequestRelay.call(new Pair<>(origin, target));
    }

    /**
     * Fetches only when both ends are set; otherwise the indicator is reset and no request is
     * made. Example: swapping start A with no destination leaves start null, so only TERMINATE_ALL
     * is sent.
     */
    private final void refreshRoute() {
        POISearchItem start = startPoi;
        POISearchItem destination = destinationPoi;
        if (start != null && destination != null) {
            requestRoutes(start.getLatLng(), destination.getLatLng());
        } else {
            loadingRelay.call(CustomLoadingIndicator.LoadingAction.TERMINATE_ALL);
        }
    }

    @NotNull
    public Observable<RouteSearchEvent> observeEvents() {
        // Each call builds a new merged stream; the directions part shares one upstream
        // subscription through replay and refCount.
        Observable<RouteSearchEvent> merged = Observable.merge(sources).observeOn(scheduler.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(merged, "Observable.merge(sources\u2026er.getMainScheduler())");
        return merged;
    }

    public void requestCurrentLocation() {
        // The Unit is only a trigger; the lookup itself happens in the flatMap of
        // currentLocationStream.
        currentLocationRequestRelay.call(Unit.INSTANCE);
    }

    public void selectRouteOption(@NotNull RouteOption routeOption) {
        Intrinsics.checkNotNullParameter(routeOption, "option");
        // A selection becomes an event only after directions have arrived, because
        // selectedRouteStream pairs it through withLatestFrom.
        optionSelectionRelay.call(routeOption);
    }

    /**
     * Uses the last resolved current location as destination. If no lookup succeeded, or the last
     * one failed, it is null, and refreshRoute just resets the loading indicator.
     */
    public void restoreDestination() {
        destinationPoi = currentLocationPoi;
        refreshRoute();
    }

    public void setStart(@NotNull POISearchItem start) {
        Intrinsics.checkNotNullParameter(start, "item");
        startPoi = start;
        // The route request is pushed first; afterwards the POI is stamped and added to the POI
        // search service.
        refreshRoute();
        start.updateTimestamp();
        poiSearchItemsService.addItem(start);
    }

    public void swapPoints() {
        POISearchItem previousStart = startPoi;
        startPoi = destinationPoi;
        destinationPoi = previousStart;
        refreshRoute();
    }

    public void setDestination(@NotNull POISearchItem destination) {
        Intrinsics.checkNotNullParameter(destination, "item");
        destinationPoi = destination;
        // Same order as setStart: request the route, then stamp and store the POI.
        refreshRoute();
        destination.updateTimestamp();
        poiSearchItemsService.addItem(destination);
    }

    public void useCurrentLocation() {
        // Null when no location has resolved or the last lookup failed, which leaves the route
        // unrequested.
        startPoi = currentLocationPoi;
        refreshRoute();
    }

    /**
     * Builds every stream eagerly but subscribes to nothing; fetching and lookups start only once
     * observeEvents is subscribed.
     */
    public RouteSearchPresenterImpl(@NotNull SchedulerProvider scheduler, @NotNull RoutingService routingService, @NotNull LocationProviderService locationProviderService, @NotNull SearchService<POISearchItem> poiSearchItemsService, @NotNull SearchService<RouteSearchItem> routeSearchItemsService) {
        super();
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(routingService, "routingService");
        Intrinsics.checkNotNullParameter(locationProviderService, "locationProviderService");
        Intrinsics.checkNotNullParameter(poiSearchItemsService, "poiSearchItemsService");
        Intrinsics.checkNotNullParameter(routeSearchItemsService, "routeSearchItemsService");
        this.scheduler = scheduler;
        this.routingService = routingService;
        this.locationProviderService = locationProviderService;
        this.poiSearchItemsService = poiSearchItemsService;
        this.routeSearchItemsService = routeSearchItemsService;
        this.routeRequestRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        this.currentLocationRequestRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        this.optionSelectionRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.loadingRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        this.routeDrawnRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        this.routeErrorRelay = com.jakewharton.rxrelay.PublishRelay.create();


        this.routeDirectionsStream = this.routeRequestRelay
                .flatMap(new Func1<Pair<LatLng, LatLng>, Observable<? extends RouteDirections>>() {
                    // flatMap starts one fetch per request pair and leaves earlier fetches
                    // running, so each completed request emits its directions.
                    public final Observable<? extends RouteDirections> call(Pair pair) {
                        Observable<? extends RouteDirections> directions = routingService.getERoutes((LatLng)pair.getFirst(), (LatLng)pair.getSecond()).toObservable();
                        return directions.cast(RouteDirections.class)
                                .doOnError(new Action1<Throwable>() {
                                    public final void call(Throwable it) {
                                        // Inner errors are reported through loadingRelay and
                                        // routeErrorRelay, then swallowed with an empty
                                        // Observable. One failed fetch therefore neither
                                        // terminates routeDirectionsStream nor blocks later
                                        // requests.
                                        loadingRelay.call(CustomLoadingIndicator.LoadingAction.LOADING_DONE);
                                        routeErrorRelay.call(it);
                                    }
                                })
                                .onErrorResumeNext(Observable.<RouteDirections>empty());
                    }
                })
                .doOnNext(new Action1<RouteDirections>() {
                    public final void call(RouteDirections it) {
                        // Marks loading done for each directions result that arrives.
                        loadingRelay.call(CustomLoadingIndicator.LoadingAction.LOADING_DONE);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    public final void call(Throwable it) {
                        // Reached only by errors outside the inner fetch, since inner fetch errors
                        // are swallowed above.
                        loadingRelay.call(CustomLoadingIndicator.LoadingAction.LOADING_DONE);
                    }
                })
                .replay(1)
                // share the latest directions with every subscriber
                .refCount();
        // withLatestFrom pairs a selection with the most recent directions; selections made before
        // any directions arrive are dropped.
        this.selectedRouteStream = this.optionSelectionRelay
                .withLatestFrom(routeDirectionsStream, new Func2<RouteOption, RouteDirections, RouteSearchEvent>() {
                    public final RouteSearchEvent call(RouteOption option, RouteDirections routeDirections) {
                        return mapRouteSelection(RouteSearchPresenterImpl.this, option, routeDirections);
                    }
                });
        // A failed fetch becomes an ErrorOccurredEvent; any other error ends this stream with a
        // single ErrorOccurredEvent.
        this.directionsEventStream = this.routeDirectionsStream
                .map(new Func1<RouteDirections, RouteSearchEvent>() {
                    public final RouteSearchEvent call(RouteDirections it) {
                        RouteSearchEvent event = mapDirections(RouteSearchPresenterImpl.this, it);
                        return event;
                    }
                })
                .onErrorReturn(ErrorEventMapper.INSTANCE)
                .mergeWith(this.routeErrorRelay.map(ErrorEventMapper.INSTANCE));
        this.currentLocationStream = this.currentLocationRequestRelay
                .flatMap(new Func1<Unit, Observable<? extends CurrentLocationAvailableEvent>>() {
                    // Each location request starts a fresh lookup, and the result is computed
                    // against the start and destination at that moment.
                    public final Observable<? extends CurrentLocationAvailableEvent> call(Unit it) {
                        Observable<CurrentLocationSearchItem> location = locationProviderService.getCurrentAddress().toObservable();
                        return location
                                .map(new Func1<CurrentLocationSearchItem, CurrentLocationAvailableEvent>() {
                                    public final CurrentLocationAvailableEvent call(CurrentLocationSearchItem it) {
                                        CurrentLocationAvailableEvent event = mapLocation(RouteSearchPresenterImpl.this, it);
                                        return event;
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, CurrentLocationAvailableEvent>() {
                                    public final CurrentLocationAvailableEvent call(Throwable it) {
                                        CurrentLocationAvailableEvent event;
                                        // Forgets the old location, so useCurrentLocation and
                                        // restoreDestination then set null rather than a stale
                                        // address.
                                        currentLocationPoi = null;
                                        // Same initial test as createCurrentLocation. Example:
                                        // with nothing chosen this yields (false, true), which
                                        // passes the filter and tells the view no location is
                                        // available.
                                        boolean isInitialLocation = startPoi == null && destinationPoi == null;
                                        event = new CurrentLocationAvailableEvent(false, isInitialLocation);
                                        return event;
                                    }
                                });
                    }
                })
                .filter(InitialLocationFilter.INSTANCE);
        // Every loading action pushed by requestRoutes, refreshRoute or the fetch callbacks
        // becomes a LoadingChangedEvent.
        this.loadingStream = this.loadingRelay.map(LoadingOptionMapper.INSTANCE);
        // List order does not set delivery order: merge forwards each source's events as they
        // fire.
        this.sources = CollectionsKt.listOf(this.directionsEventStream, this.currentLocationStream, this.selectedRouteStream, this.loadingStream);
    }

    /**
     * Static bridges that let the anonymous stream callbacks reach the private helpers of the
     * given instance.
     */
    public static final CurrentLocationAvailableEvent mapLocation(RouteSearchPresenterImpl instance, CurrentLocationSearchItem item) {
        return instance.createCurrentLocation(item);
    }

    public static final RouteSearchEvent mapDirections(RouteSearchPresenterImpl instance, RouteDirections directions) {
        return instance.toDirectionsEvent(directions);
    }

    public static final RouteSearchEvent mapRouteSelection(RouteSearchPresenterImpl instance, RouteOption option, RouteDirections directions) {
        return instance.selectRoute(option, directions);
    }

}
