/*
 * Implements the favorites store on top of the favorites API by turning the API's stream of stored
 * stations into view states and forwarding remove, save and show-on-map requests. The constructor
 * builds one pipeline that wraps each station in a matching model, marks it selected unless the
 * filter excludes it, attaches a distance detail on the IO scheduler and maps the list to a view
 * state. observeFavorites delivers that pipeline on the main scheduler, and saveFavorites unwraps
 * models back into stations before handing them to the API.
 */
package com.torvatec.chargenow.favoritelist;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.favorite.stations.FavoriteStationsApi;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.trip.stations.MapService;
import com.torvatec.chargenow.persistence.favorites.FavoriteStation;
import com.torvatec.chargenow.address.FavoriteModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class FavoriteStationsStore implements FavoritesStore {

    private final FavoriteStationsApi favoriteFillingStationService;

    private final SchedulerProvider schedulerProvider;

    private final FilterController filterService;

    private final AnalyticsService analyticsService;

    private final MapService mapService;

    /**
     * Built once in the constructor, so every call to observeFavorites reuses this same chain.
     */
    private final Observable<FavoritesViewState> favoritesObservable;

    /**
     * Single-element list holding favoritesObservable, which observeFavorites merges; merging one
     * source behaves like that source alone.
     */
    private final List<Observable<FavoritesViewState>> sources;

    public FavoriteStationsStore(
            @NotNull final FavoriteStationsApi favoriteFillingStationService,
            @NotNull final SchedulerProvider schedulerProvider,
            @NotNull FilterController filterService,
            @NotNull MapService mapService,
            @NotNull AnalyticsService analyticsService) {
        this.favoriteFillingStationService = favoriteFillingStationService;
        this.schedulerProvider = schedulerProvider;
        this.filterService = filterService;
        this.mapService = mapService;
        this.analyticsService = analyticsService;

        favoritesObservable = favoriteFillingStationService.observeFavorites()
                .map(favoriteList -> {
                    ArrayList<FavoriteModel> favoriteModels = new ArrayList<>(favoriteList.size());
                    for (FavoriteStation favoriteStation : favoriteList) {
                        // Stays null when the station is neither a pool nor a gas station, and the
                        // exception below is then thrown. Inside this map, that error reaches
                        // onErrorReturn and ends the stream with Empty.
                        FavoriteModel favoriteModel = null;

                        if (favoriteStation instanceof FavoriteStation.FavoritePool) {
                            FavoriteStation.FavoritePool value = (FavoriteStation.FavoritePool) favoriteStation;
                            favoriteModel = new FavoriteModel.FavoritePoolModel(value);
                        }

                        if (favoriteStation instanceof FavoriteStation.FavoriteGasStation) {
                            FavoriteStation.FavoriteGasStation value = (FavoriteStation.FavoriteGasStation) favoriteStation;
                            favoriteModel = new FavoriteModel.FavoriteGasStationModel(value);
                        }
                        if (favoriteModel == null) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // A favorite that the filter excludes is marked unselected, which later
                        // sets the activateComplete flag in FavoriteStateMapper.
                        favoriteModel.setSelected(!filterService.isFavoriteFiltered(favoriteStation));
                        favoriteModels.add(favoriteModel);
                    }
                    return favoriteModels;
                })
                .flatMap(favoriteModels -> Observable.fromCallable(() -> {
                                    ArrayList<FavoriteModel> favoritesWitDetailList = new ArrayList<>(favoriteModels.size());
                                    for (FavoriteModel favoriteModel : favoriteModels) {
                                        ValueHolder locationDetail = mapService.computeDistance(favoriteModel.getLatitude(), favoriteModel.getLongitude());
                                        // The detail is set on the same model instances built
                                        // above; the new list only collects them.
                                        favoriteModel.setDetail(locationDetail);
                                        favoritesWitDetailList.add(favoriteModel);
                                    }
                                    return favoritesWitDetailList;
                                }
                        ).subscribeOn(schedulerProvider.getIoScheduler())
                )
                .map(FavoriteStateMapper.INSTANCE)
                .onErrorReturn(ErrorToEmptyMapper.INSTANCE);

        sources = Collections.singletonList(favoritesObservable);
    }

    @NotNull
    @Override
    public Observable<FavoritesViewState> observeFavorites() {
        // States are observed on the main scheduler, whatever thread produced them.
        return Observable.merge(sources)
                .observeOn(schedulerProvider.getMainScheduler());
    }

    @Override
    public boolean removeFavorite(@NotNull String id) {
        return favoriteFillingStationService.removeFavorite(id);
    }

    @Override
    public void removeFavorites(@NotNull List<String> favoriteIds) {
        favoriteFillingStationService.removeFavorites(favoriteIds);
    }

    @Override
    public void showFavoriteOnMap(@NotNull FavoriteModel favorite) {
        // The click event is passed to untrackEvent before the map selection. A model of neither
        // known type only triggers this call.
        analyticsService.untrackEvent(AnalyticsEvent.ClickOnFavoritesList.INSTANCE);
        if (favorite instanceof FavoriteModel.FavoriteGasStationModel) {
            // Gas stations are selected by name alone, whereas pools also pass their coordinates.
            mapService.selectGasStation(favorite.getName());
        } else if (favorite instanceof FavoriteModel.FavoritePoolModel) {
            mapService.selectPoolStation(favorite.getName(), new LatLng(favorite.getLatitude(), favorite.getLongitude()));
        }

    }

    @Override
    public boolean saveFavorites(@NotNull List<? extends FavoriteModel> updatedList) {
        List<FavoriteStation> favoriteStationList = new ArrayList<>(updatedList.size());
        // The order of updatedList is kept, so the API receives the stations in the order given.
        // An unknown model type throws before anything is saved.
        for (FavoriteModel favoriteModel : updatedList) {
            FavoriteStation favoriteStation = null;
            if (favoriteModel instanceof FavoriteModel.FavoriteGasStationModel) {
                FavoriteStation.FavoriteGasStation value = ((FavoriteModel.FavoriteGasStationModel) favoriteModel).getFavoriteGasStation();
                favoriteStation = value;
            }
            if (favoriteModel instanceof FavoriteModel.FavoritePoolModel) {
                FavoriteStation.FavoritePool value = ((FavoriteModel.FavoritePoolModel) favoriteModel).getFavoritePool();
                favoriteStation = value;
            }

            if (favoriteStation == null) {
                throw new NoWhenBranchMatchedException();
            }

            favoriteStationList.add(favoriteStation);
        }

        return favoriteFillingStationService.saveFavorites(favoriteStationList);
    }

}
