/*
 * Contract for a capped, persisted list of search items: its Gson type, storage key and size
 * limit, plus reads, adds and removals by id.
 */
package com.torvatec.chargenow.searchitems;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SearchItemCache<T extends SearchItem> {

    @NotNull
    Type getItemType();

    @NotNull
    String getStorageKey();

    int getMaxSize();

    @NotNull
    List<T> getItems();

    @NotNull
    T getById(@NotNull String id);

    void add(@NotNull T item);

    void removeById(@NotNull String id);
}
