/*
 * Base presenter that turns map selections and three user actions into reactive streams for
 * subclasses. Each action method pushes a Unit into its own relay. The add and remove streams pair
 * that tap with the latest selected station, call the favorites API, pass the station back to the
 * map and emit its resulting visible flag, while the navigate stream emits the selected station's
 * position. Subclasses read these streams through the protected getters.
 */
package com.torvatec.chargenow.station.selection;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.favorite.stations.FavoriteStationsApi;
import com.torvatec.chargenow.trip.stations.MapService;
import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * This class handles the logic for station selection
 */
public abstract class StationSelectionPresenter implements StationActions {

    @NotNull
    private final Observable<ChargeLocation> selectedStation;
    @NotNull
    private final Observable<LatLng> selectedPosition;
    @NotNull
    private final Observable<Boolean> favoriteResults;
    private final MapService mapService;
    private final FavoriteStationsApi favoriteFillingStationService;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> addFavoriteRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> removeFavoriteRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Unit> navigateToPoolRelay;
    private final Observable<Boolean> addFavoriteResult;
    private final Observable<Boolean> deleteFavoriteStream;

    public StationSelectionPresenter(@NotNull MapService mapService, @NotNull FavoriteStationsApi favoriteFillingStationService) {
        this.mapService = mapService;
        this.favoriteFillingStationService = favoriteFillingStationService;

        addFavoriteRelay = com.jakewharton.rxrelay.PublishRelay.create();
        removeFavoriteRelay = com.jakewharton.rxrelay.PublishRelay.create();
        navigateToPoolRelay = com.jakewharton.rxrelay.PublishRelay.create();

        // Keeps only holders that have a station, skips repeats of the same station name and
        // unwraps the station. replay(1).refCount shares one upstream subscription and replays the
        // latest station to new subscribers while at least one subscriber remains.
        selectedStation = mapService.observeSelectedStation()
                .filter(HasStationFilter.INSTANCE)
                .distinctUntilChanged(SameStationComparator.INSTANCE)
                .map(OptionalStationUnwrapper.INSTANCE)
                .replay(1).refCount();

        selectedPosition = navigateToPoolRelay
                .flatMap(new Func1<Unit, Observable<? extends ChargeLocation>>() {
                    @Override
                    public final Observable<? extends ChargeLocation> call(Unit unit) {
                        // Each navigate tap takes one station from the shared stream: the cached
                        // latest one if replay holds it, otherwise the next selection.
                        return getSelectedStationStream().take(1);
                    }
                })
                .map(StationPositionMapper.INSTANCE);

        addFavoriteResult = addFavoriteRelay
                .withLatestFrom(selectedStation, new Func2<Unit, ChargeLocation, Boolean>() {
                    @Override
                    public final Boolean call(Unit unit, ChargeLocation stationDetails) {
                        // The toggle result becomes the station's visible flag, and the station is
                        // then passed to selectStation with that flag.
                        stationDetails.setVisible(favoriteFillingStationService.toggleFavorite(stationDetails));
                        mapService.selectStation(stationDetails);
                        return stationDetails.isVisible();
                    }
                })
                .onErrorReturn(AddFavoriteErrorMapper.INSTANCE);

        deleteFavoriteStream = removeFavoriteRelay
                .withLatestFrom(selectedStation, new Func2<Unit, ChargeLocation, Boolean>() {
                    @Override
                    public final Boolean call(Unit unit, ChargeLocation stationDetails) {
                        // The station's favorite is removed by its name; it stays marked visible
                        // only when nothing was removed. The map is updated either way.
                        stationDetails.setVisible(!favoriteFillingStationService.removeFavorite(stationDetails.getName()));
                        mapService.selectStation(stationDetails);
                        return stationDetails.isVisible();
                    }
                })
                .onErrorReturn(RemoveFavoriteErrorMapper.INSTANCE);

        // Add and remove outcomes share one stream, so a subscriber cannot tell which action
        // produced a given flag.
        favoriteResults = Observable.merge(
                addFavoriteResult,
                deleteFavoriteStream
        );
    }

    @Override
    public void addToFavorites() {
        // PublishRelay delivers only to current subscribers, so a tap made before favoriteResults
        // is subscribed is lost.
        addFavoriteRelay.call(Unit.INSTANCE);
    }

    @Override
    public void navigateToStation() {
        navigateToPoolRelay.call(Unit.INSTANCE);
    }

    @Override
    public void removeFromFavorites() {
        removeFavoriteRelay.call(Unit.INSTANCE);
    }

    @NotNull
    protected final Observable<ChargeLocation> getSelectedStationStream() {
        return selectedStation;
    }

    @NotNull
    protected final Observable<LatLng> getSelectedPositions() {
        return selectedPosition;
    }

    @NotNull
    protected final Observable<Boolean> getFavoriteResults() {
        return favoriteResults;
    }
}
