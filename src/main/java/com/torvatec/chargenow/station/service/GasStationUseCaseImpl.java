/*
 * Supplies gas station list state and details by combining MapService and StationRepository. The
 * list state stream is built once in the constructor from the map service's filling stations,
 * mapped to Empty or Loaded, and turned into Empty on error; observeState merges it and delivers
 * on the main scheduler. loadStationDetails fetches fresh station data on the IO scheduler and
 * copies the caller's state onto the result. A tap is reported to analytics and then passed to the
 * map service as the selected station.
 */
package com.torvatec.chargenow.station.service;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.chargepoint.StationRepository;
import com.torvatec.chargenow.trip.stations.MapService;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class GasStationUseCaseImpl implements GasStationUseCase {
    private final MapService mapService;
    private final StationRepository fillingStationService;
    private final SchedulerProvider schedulerProvider;
    private final AnalyticsService analyticsService;

    /**
     * When the source fails, this stream emits one Empty state and completes instead of passing
     * the error on.
     */
    private final Observable<StationListState> stateStream;
    /**
     * One-element list handed to Observable.merge, so observeState emits exactly what stateStream
     * emits.
     */
    private final List<Observable<? extends StationListState>> stateSources;

    public GasStationUseCaseImpl(
            @NotNull MapService mapService,
            @NotNull StationRepository fillingStationService,
            @NotNull SchedulerProvider schedulerProvider,
            @NotNull AnalyticsService analyticsService) {
        this.mapService = mapService;
        this.fillingStationService = fillingStationService;
        this.schedulerProvider = schedulerProvider;
        this.analyticsService = analyticsService;

        this.stateStream = mapService.observeFillingStations()
                .map(NearbyStationsMapper.INSTANCE)
                .onErrorReturn(ErrorToEmptyMapper.INSTANCE);

        this.stateSources = CollectionsKt.listOf(stateStream);
    }

    @Override
    @NotNull
    public Observable<StationListState> observeState() {
        // Subscribers receive states on the main scheduler, whichever thread the map service emits
        // on.
        Observable<StationListState> observableA = Observable.merge(stateSources)
                .observeOn(this.schedulerProvider.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(observableA, "Observable.merge(routeSo\u2026er.getMainScheduler())");
        return observableA;
    }

    @Override
    @NotNull
    public Observable<ChargeLocation> loadStationDetails(@NotNull final ChargeLocation station) {
        // The fetch runs on the IO scheduler and results arrive on the main scheduler; the mapping
        // step changes the fetched object in place and returns that same object.
        Observable<ChargeLocation> observableA = this.fillingStationService.fetchDynamicStation(station)
                .map(new Func1() {
                    @Override
                    public final Object call(Object obj) {
                        return call((ChargeLocation) obj);
                    }

                    // Carries the state of the requested station over to the fetched one.
                    @NotNull
                    public final ChargeLocation call(@NotNull ChargeLocation it) {
                        it.setState(station.getState());
                        return it;
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler())
                .observeOn(this.schedulerProvider.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(observableA, "fillingStationService.fe\u2026er.getMainScheduler())");
        return observableA;
    }

    @Override
    public void onStationClicked(@NotNull ChargeLocation station) {
        Intrinsics.checkNotNullParameter(station, "station");
        // The analytics call comes before the selection is passed on to the map service.
        this.analyticsService.untrackEvent(AnalyticsEvent.ClickOnListView.INSTANCE);
        this.mapService.selectStation(station);
    }
}
