package com.torvatec.chargenow.search;

import com.torvatec.chargenow.model.search.StationWrapper;
import com.torvatec.chargenow.searchitems.SearchItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * This class provide methods to manage search items.
 *
 * @param <T> is the type of the [SearchItem]
 */
public interface SearchService<T extends SearchItem> {
    /**
     * Fetches the latest saved search items.
     *
     * @return returns an Observable<List<T>> of the saved search items.
     */
    @NotNull
    Observable<List<T>> getItems();

    /**
     * Add the a new search item.
     *
     * @param item is the [SearchItem] that need to save.
     */
    void addItem(@NotNull T item);

    /**
     * Select the given search item.
     *
     * @param searchItem for selection.
     */
    void selectItem(@NotNull T searchItem);

    /**
     * Remove the selection.
     */
    void clearSelection();

    /**
     * Delete the search item.
     *
     * @param itemId is the id for the [SearchItem].
     */
    void removeItem(@NotNull String itemId);

    /**
     * Observe for selected item.
     *
     * @return returns Observable<StationWrapper> containing the latest selection.
     */
    @NotNull
    Observable<StationWrapper> observeSelectedItem();

    /**
     * Fetches the saved search item using its id.
     *
     * @return returns an Observable<T> containing searched item.
     */
    @NotNull
    Observable<T> fetchItem(@NotNull String itemId);
}
