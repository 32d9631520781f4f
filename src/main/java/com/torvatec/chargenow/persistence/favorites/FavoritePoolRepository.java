package com.torvatec.chargenow.persistence.favorites;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Store of favorite stations that can remove entries singly, by id, or in bulk.
 */
public interface FavoritePoolRepository {

    @NotNull
    List<FavoriteStation> get();

    boolean remove(@NotNull FavoriteStation favoriteStation);

    boolean removeById(@NotNull String id);

    boolean removeAll(@NotNull List<? extends FavoriteStation> stations);

    boolean removeAllIds(@NotNull List<String> ids);
}
