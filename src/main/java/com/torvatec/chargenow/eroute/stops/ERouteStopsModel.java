/*
 * Bridges the route editor to the stop list screen as one stream of ERouteEvent values. Every
 * route emitted by the editor becomes a ShowERoute event the first time and a ShowERouteUpdate
 * event after that. After each requestReload call, the model also subscribes to the editor's route
 * stream again and turns each route into a StartNavigation event. Both streams are merged and
 * delivered on the main scheduler. The commands delegate to the route editor, and navigating to a
 * stop selects it on the map service.
 */
package com.torvatec.chargenow.eroute.stops;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.trip.stations.MapService;
import com.torvatec.chargenow.navigation.RouteEditor;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.Waypoint;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class ERouteStopsModel implements ERouteStopsContract {

    @NotNull
    private final SchedulerProvider schedulerProvider;
    @NotNull
    private final RouteEditor eRoutingService;
    @NotNull
    private final MapService mapService;
    @NotNull
    private final AnalyticsService analyticsService;
    /**
     * StartNavigation events exist only after requestReload has fired; PublishRelay does not
     * replay, so a reload requested before anyone observes the events produces nothing for later
     * subscribers.
     */
    @NotNull
    private final Observable<ERouteEvent.StartNavigation> stopsAndRoutes;
    @NotNull
    private final PublishRelay<Unit> reloadTrigger;
    @NotNull
    private final Observable<ERouteEvent> routeUpdates;
    @NotNull
    private final List<Observable<? extends ERouteEvent>> sources;
    /**
     * Lives on the model, not on a subscription, so it is consumed by the first route emitted to
     * any subscriber of observeEvents.
     */
    private boolean firstLoad;

    @Override
    @NotNull
    public Observable<ERouteEvent> observeEvents() {
        // Each call builds a new merged stream; subscribers receive both sources' events on the
        // main scheduler.
        Observable<ERouteEvent> events = Observable.merge(sources)
                .observeOn(schedulerProvider.getMainScheduler());
        return events;
    }

    @Override
    public void refresh() {
        eRoutingService.clear();
    }

    @Override
    public void deleteStop(int position) {
        eRoutingService.removeStop(position);
    }

    @Override
    public void requestReload() {
        // Pushes one Unit through the relay, which starts another subscription to the editor's
        // route stream in stopsAndRoutes.
        reloadTrigger.call(Unit.INSTANCE);
    }

    @Override
    public void navigateToStop(@NotNull Waypoint stop) {
        // Called before the switch, so it runs for every stop type.
        analyticsService.untrackEvent(AnalyticsEvent.ClickOnWaypointList.INSTANCE);
        // Only gas station and pool stops select anything on the map; any other type does nothing
        // here.
        switch (stop.getType()) {
            case GAS_STATION: {
                mapService.selectGasStation(stop.getFillingStationId());
                break;
            }
            case POOL: {
                mapService.selectPoolStation(stop.getFillingStationId(), stop.getLatLng());
                break;
            }
        }

    }

    public ERouteStopsModel(@NotNull SchedulerProvider schedulerProvider,
            @NotNull RouteEditor eRoutingService, @NotNull MapService mapService,
            @NotNull AnalyticsService analyticsService) {
        super();
        this.schedulerProvider = schedulerProvider;
        this.eRoutingService = eRoutingService;
        this.mapService = mapService;
        this.analyticsService = analyticsService;
        firstLoad = true;
        reloadTrigger = PublishRelay.create();
        // flatMap keeps every inner route subscription it has started, so each reload adds another
        // source of StartNavigation events to the merged stream.
        stopsAndRoutes = this.reloadTrigger.flatMap(new Func1<Unit, Observable<? extends Route>>() {
            @Override
            @NotNull
            public final Observable<Route> call(Unit it) {
                return eRoutingService.observeRoute();
            }
        }).map(ERouteDataMapper.INSTANCE);
        // the first route is shown as a new route, later ones as updates
        routeUpdates = eRoutingService.observeRoute()
                .map(new Func1<Route, ERouteEvent>() {
                    @Override
                    @NotNull
                    public final ERouteEvent call(Route eRoute) {
                        ERouteEvent routeEvent;
                        if (firstLoad) {
                            firstLoad = false;
                            routeEvent = new ERouteEvent.ShowERoute(eRoute);
                        } else {
                            routeEvent = new ERouteEvent.ShowERouteUpdate(eRoute);
                        }

                        return routeEvent;
                    }
                });
        // The raw Observable array sidesteps the generic mismatch between the two source types so
        // both fit one list for Observable.merge.
        sources = CollectionsKt
                .listOf(new Observable[] {(Observable) stopsAndRoutes, (Observable) routeUpdates});
    }
}
