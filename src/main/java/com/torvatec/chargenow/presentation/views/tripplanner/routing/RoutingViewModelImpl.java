/*
 * Builds routing events from the repository's plan stream: each emitted RoutePlan becomes a
 * ShowTripEvent. observeEvents merges all event sources and delivers them on the main scheduler.
 * refresh clears the repository's route, and filterCompatible passes the amenity categories to the
 * filter controller.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.route.RoutePlan;
import com.torvatec.chargenow.route.RouteRepository;
import com.torvatec.chargenow.data.abrp.AmenityCategory;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public final class RoutingViewModelImpl implements RoutingViewModel {
    private final List<Observable<? extends RoutingEvent>> eventSources;
    private final FilterController filterService;
    private final SchedulerProvider schedulerProvider;
    private final RouteRepository tripPlannerService;
    private final Observable<RoutePlan> trips;
    private final Observable<RoutingEvent.ShowTripEvent> tripEvents;

    public RoutingViewModelImpl(@NotNull SchedulerProvider schedulerProvider2, @NotNull RouteRepository routeRepository, @NotNull FilterController filterController) {
        Intrinsics.checkParameterIsNotNull(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkParameterIsNotNull(routeRepository, "tripPlannerService");
        Intrinsics.checkParameterIsNotNull(filterController, "filterService");
        this.schedulerProvider = schedulerProvider2;
        this.tripPlannerService = routeRepository;
        this.filterService = filterController;
        // The streams are built once here; each observeEvents call wraps the same sources in a new
        // merged observable.
        this.trips = this.tripPlannerService.observePlans();
        this.tripEvents = this.trips.map(ShowTripMapper.INSTANCE);
        // observeEvents merges every observable in this list, so a new event source only needs to
        // be added here.
        this.eventSources = CollectionsKt.listOf(this.tripEvents);
    }

    @Override
    @NotNull
    public List<AmenityCategory> filterCompatible(@Nullable List<? extends AmenityCategory> list) {
        return this.filterService.filterAbrpParameters(list);
    }

    @Override
    @NotNull
    public Observable<RoutingEvent> observeEvents() {
        // observeOn moves delivery to the main scheduler, which lets the fragment's handler touch
        // views directly.
        Observable<RoutingEvent> observeOn = Observable.merge(this.eventSources).observeOn(this.schedulerProvider.getMainScheduler());
        Intrinsics.checkExpressionValueIsNotNull(observeOn, "Observable.merge(sources\u2026er.getMainScheduler())");
        return observeOn;
    }

    @Override
    public void refresh() {
        // The fragment calls this when it dismisses the proposal.
        this.tripPlannerService.clearRoute();
    }
}
