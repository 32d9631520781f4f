/*
 * Keeps favorite stations in FavoritePoolRepository and signals changes through a BehaviorRelay of
 * Booleans. observeFavorites reloads the whole list from the repository each time true reaches the
 * relay. toggleFavorite always signals true. The remove methods forward the repository's result,
 * so a false result triggers no reload. saveFavorites writes without signalling anything.
 */
package com.torvatec.chargenow.favorite.stations;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.persistence.favorites.FavoritePoolRepository;
import com.torvatec.chargenow.persistence.favorites.FavoriteStation;
import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class FavoriteStationsService implements FavoriteStationsApi {

  @NotNull
  private final BehaviorRelay<Boolean> fetchLatestFavoriteStream;
  @NotNull
  private final FavoritePoolRepository favoritePersistence;
  @NotNull
  private final SchedulerProvider schedulerProvider;

  public FavoriteStationsService(
    @NotNull FavoritePoolRepository favoriteFillingStationPersistence,
    @NotNull SchedulerProvider schedulerProvider
  ) {
    this.favoritePersistence = favoriteFillingStationPersistence;
    this.schedulerProvider = schedulerProvider;
    // The initial true makes the first subscriber load the list immediately.
    this.fetchLatestFavoriteStream = BehaviorRelay.create(Boolean.TRUE);
  }

  @Override
  public boolean toggleFavorite(@NotNull ChargeLocation location) {
    FavoriteStation station;
    // Only pool and gas-station locations are handled; any other subtype throws
    // NoWhenBranchMatchedException.
    if (location instanceof ChargeLocation.PoolLocation) {
      station = new FavoriteStation.FavoritePool((ChargeLocation.PoolLocation) location);
    } else if (location instanceof ChargeLocation.GasStationLocation) {
      station = new FavoriteStation.FavoriteGasStation((ChargeLocation.GasStationLocation) location);
    } else {
      throw new NoWhenBranchMatchedException();
    }

    // The repository result is returned, and true is emitted on the relay for either state, so
    // observeFavorites reloads after each toggle.
    boolean newFavoriteState = favoritePersistence.toggle(station);
    fetchLatestFavoriteStream.call(Boolean.TRUE);
    return newFavoriteState;
  }

  @Override
  public boolean removeFavorite(@NotNull String fillingStationId) {
    // A false result is emitted and then dropped by the filter, so observers do not reload.
    // Because the relay keeps it as its latest value, a new subscriber also gets no initial load
    // until a true arrives.
    boolean newFavoriteState = favoritePersistence.removeById(fillingStationId);
    fetchLatestFavoriteStream.call(newFavoriteState);
    return newFavoriteState;
  }

  @Override
  public void removeFavorites(@NotNull List<String> favoriteIds) {
    boolean replaced = favoritePersistence.removeAllIds(favoriteIds);
    fetchLatestFavoriteStream.call(replaced);
  }

  @Override
  public boolean saveFavorites(@NotNull List<? extends FavoriteStation> updatedList) {
    // The relay is not signalled here, so observers keep the old list until some other call emits
    // true.
    boolean saved = favoritePersistence.saveAll(updatedList);
    return saved;
  }

  @Override
  @NotNull
  public Observable<List<FavoriteStation>> observeFavorites() {
    // Reloads the favorites whenever a change signal of true is emitted
    Observable observable = this.fetchLatestFavoriteStream
        .filter(BooleanIdentity.instance)
        .map(new Func1<Boolean, List<FavoriteStation>>() {
          @Override
          public final List<FavoriteStation> call(Boolean it) {
            // subscribeOn moves only the subscription (the initial load) to IO. Later reloads run
            // on whichever thread called the relay, because BehaviorRelay emits synchronously.
            return FavoriteStationsService.this.favoritePersistence.get();
          }
        }).subscribeOn(schedulerProvider.getIoScheduler());
    return observable;
  }

}
