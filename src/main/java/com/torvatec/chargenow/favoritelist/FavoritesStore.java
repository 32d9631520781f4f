package com.torvatec.chargenow.favoritelist;

import com.torvatec.chargenow.address.FavoriteModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Specifies the business logic for the Station Favorites component
 */
public interface FavoritesStore {

    /**
     * @param favorite The favorite that should be shown on the map
     */
    void showFavoriteOnMap(@NotNull FavoriteModel favorite);

    /**
     * @return True, If the given item was a favorite and is removed
     */
    boolean removeFavorite(@NotNull String id);

    /**
     * Removes the favorite items with the provided ids
     * @param favoriteIds A list with station ids
     */
    void removeFavorites(@NotNull List<String> favoriteIds);

    /**
     * @return Observable that provides the latest state of stations by events
     */
    @NotNull
    Observable<FavoritesViewState> observeFavorites();

    /**
     * Persists the new order of {@link FavoriteModel}
     */
    boolean saveFavorites(@NotNull List<? extends FavoriteModel> oldList);

}
