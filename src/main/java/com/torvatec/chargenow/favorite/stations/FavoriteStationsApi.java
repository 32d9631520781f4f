/*
 * Contract for reading and changing stored favorite stations, either individually or as whole
 * lists. The Boolean results report the store's outcome. FavoriteStationsService implements it.
 */
package com.torvatec.chargenow.favorite.stations;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.persistence.favorites.FavoriteStation;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface FavoriteStationsApi {

  @NotNull
  Observable<List<FavoriteStation>> observeFavorites();

  boolean toggleFavorite(@NotNull ChargeLocation location);

  boolean removeFavorite(@NotNull String fillingStationId);

  void removeFavorites(@NotNull List<String> favoriteIds);

  boolean saveFavorites(@NotNull List<? extends FavoriteStation> updatedList);

}
