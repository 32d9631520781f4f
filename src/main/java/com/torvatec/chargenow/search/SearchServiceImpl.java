/*
 * Keeps saved search items in a SearchItemCache and exposes them reactively. A refresh relay
 * re-runs cache reads whenever addItem or removeItem changes the cache, and a separate relay holds
 * the current selection as a StationWrapper. Cache reads are started on the I/O scheduler.
 */
package com.torvatec.chargenow.search;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.model.search.StationWrapper;
import com.torvatec.chargenow.searchitems.SearchItem;
import com.torvatec.chargenow.searchitems.SearchItemCache;
import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class SearchServiceImpl<T extends SearchItem> implements SearchService<T> {

    private final SearchItemCache<T> persistence;

    private final SchedulerProvider schedulerProvider;

    /**
     * Seeded with true so every new subscriber reads the cache at once; the map steps ignore the
     * Boolean value itself.
     */
    private final BehaviorRelay<Boolean> fetchLatestSearchItems = BehaviorRelay.create(true);

    /**
     * Starts with an empty StationWrapper, the same value clearSelection pushes, so observers
     * always receive a current value.
     */
    private final BehaviorRelay<StationWrapper> selectedSearchItemRelay = BehaviorRelay.create(new StationWrapper());

    public SearchServiceImpl(@NotNull SearchItemCache<T> searchItemsPersistence, @NotNull SchedulerProvider schedulerProvider) {
        this.persistence = searchItemsPersistence;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * {@inheritDoc}.
     */
    @NotNull
    @Override
    public Observable<T> fetchItem(@NotNull final String itemId) {
        // subscribeOn moves only the initial read to the I/O scheduler; reads triggered later by
        // addItem or removeItem run on the thread that called them.
        return fetchLatestSearchItems
                .map(isRefresh -> persistence.getById(itemId))
                .subscribeOn(schedulerProvider.getIoScheduler());
    }

    @Override
    public void clearSelection() {
        selectedSearchItemRelay.call(new StationWrapper());
    }

    /**
     * {@inheritDoc}.
     */
    @NotNull
    @Override
    public Observable<List<T>> getItems() {
        return fetchLatestSearchItems
                .map(isRefresh -> persistence.getItems())
                .subscribeOn(schedulerProvider.getIoScheduler());
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void addItem(@NotNull T item) {
        persistence.add(item);

        // The cache is written before the signal is sent, so the re-read sees the new item.
        fetchLatestSearchItems.call(true);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void selectItem(@NotNull T searchItem) {
        selectedSearchItemRelay.call(new StationWrapper(searchItem));
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void removeItem(@NotNull String itemId) {
        persistence.removeById(itemId);

        fetchLatestSearchItems.call(true);
    }

    /**
     * {@inheritDoc}.
     */
    @NotNull
    @Override
    public Observable<StationWrapper> observeSelectedItem() {
        return selectedSearchItemRelay.asObservable();
    }
}
