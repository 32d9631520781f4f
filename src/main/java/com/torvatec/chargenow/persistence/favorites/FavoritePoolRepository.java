package com.torvatec.chargenow.persistence.favorites;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Store of favorite stations that toggles one, removes entries by id, or saves the whole list.
 */
public interface FavoritePoolRepository {

    @NotNull
    List<FavoriteStation> get();

    boolean toggle(@NotNull FavoriteStation favoriteStation);

    boolean removeById(@NotNull String id);

    boolean saveAll(@NotNull List<? extends FavoriteStation> stations);

    boolean removeAllIds(@NotNull List<String> ids);
}
