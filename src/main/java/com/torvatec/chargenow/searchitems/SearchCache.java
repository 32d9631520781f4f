/*
 * Keeps a bounded list of search items in memory and in SharedPreferences as Gson JSON, under a
 * key that each subclass supplies. getItems loads and parses the stored JSON once and then serves
 * the in-memory list. add, removeById and subclass code build a new list and pass it to saveItems.
 * saveItems sorts the list newest first, replaces the in-memory list at once and writes the JSON
 * on the IO scheduler, skipping any write that a later save has overtaken.
 */
package com.torvatec.chargenow.searchitems;

import android.content.SharedPreferences;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.data.error.StateException;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Single;

public abstract class SearchCache<T extends SearchItem> implements SearchItemCache<T> {

    /**
     * Removes only the first item with a matching id; an unknown id changes nothing and writes
     * nothing.
     */
    public void removeById(@NotNull String itemId) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        List<T> items = this.getItems();
        T toRemove = null;

        for (T it : items) {
            if (Intrinsics.areEqual(it.getId(), itemId)) {
                toRemove = it;
                break;
            }
        }

        if (toRemove != null) {
            this.saveItems(CollectionsKt.minus(items, toRemove));
        }

    }

    /**
     * Returns the first item with the given id, or throws StateException when none matches.
     */
    @NotNull
    public T getById(@NotNull String itemId) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Iterator<T> iterator = this.getItems().iterator();

        T it;
        do {
            if (!iterator.hasNext()) {
                throw new StateException("Search item with id " + itemId + " not found.");
            }

            it = iterator.next();
        } while (!Intrinsics.areEqual(it.getId(), itemId));

        return it;
    }

    /**
     * Any exception while parsing deletes the stored value and returns an empty list, so a corrupt
     * entry is discarded rather than reread on the next load.
     */
    private List<T> loadItems() {
        String searchItemsString = this.preferences.getString(this.getStorageKey(), (String) null);
        if (searchItemsString != null) {
            Type type = this.getItemType();
            String error = "";

            try {

                Object parsed = this.gson.fromJson(searchItemsString, type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(searchItemsString, type)");
                return (List) parsed;
            } catch (Exception e) {

                error = "fromJson error: " + e.getMessage();
                this.preferences.edit().remove(this.getStorageKey()).apply();
            }
        }

        return (List) CollectionsKt.emptyList();
    }

    @NotNull
    public List<T> getItems() {
        List items;
        // Loads from preferences only on the first call; later calls, including those after
        // saveItems, return the in-memory list.
        if (this.cache == null) {
            items = this.loadItems();
            this.cache = (List) items;
        }

        items = this.cache;
        if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cache");
            throw null;
        }

        return (List<T>) items;
    }

    public void add(@NotNull T item) {
        Intrinsics.checkNotNullParameter(item, "item");
        List currentItems = getItems();
        List resultingList;
        if (!currentItems.contains(item)) {
            // A new item makes room by dropping from the end, where the oldest items sit after
            // sorting: with ten items and a maximum of ten, removeCount is 1, the first nine are
            // kept and the new item makes ten.
            int removeCount = currentItems.size() - this.getMaxSize() + 1;
            List result = removeCount > 0 ? currentItems.subList(0, currentItems.size() - removeCount) : currentItems;
            resultingList = CollectionsKt.plus(result, item);
        } else {
            // An item already present (by equals) is moved by removing it and appending the passed
            // instance, so the size stays the same.
            List mutableItems = CollectionsKt.toMutableList(currentItems);
            mutableItems.remove(item);
            resultingList = CollectionsKt.plus(mutableItems, item);
        }

        this.saveItems(resultingList);
    }

    public void saveItems(@NotNull List<? extends T> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The cache is replaced before the write is scheduled, so getItems reflects the save at
        // once.
        final List sorted = cache = CollectionsKt.sortedWith(items, new SearchCacheComparator());

        Single.fromCallable((Callable) (new Callable() {

            public final void save() {
                synchronized (SearchCache.this) {
                    // A later saveItems call replaces cache, so an earlier pending write finds a
                    // different list and returns, and only the newest list reaches storage.
                    if (sorted != SearchCache.this.cache) {
                        return;
                    }
                    String searchItemsJson = SearchCache.this.getGson().toJson(sorted);
                    SearchCache.this.getPreferences().edit().putString(SearchCache.this.getStorageKey(), searchItemsJson).apply();
                }
            }

            @Override
            public Object call() {
                this.save();
                return Unit.INSTANCE;
            }
        })).subscribeOn(this.schedulerProvider.getIoScheduler()).subscribe();
    }

    private final SharedPreferences preferences;
    private final SchedulerProvider schedulerProvider;
    @NotNull
    private final Gson gson;

    @NotNull
    public final Gson getGson() {
        return this.gson;
    }

    @NotNull
    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * Null until the first getItems or saveItems, then holds the list last loaded or saved.
     */
    private List<? extends T> cache;

    public SearchCache(@NotNull SharedPreferences sharedPreferences, @NotNull SchedulerProvider schedulerProvider) {

        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");

        this.preferences = sharedPreferences;
        this.schedulerProvider = schedulerProvider;
        this.gson = new Gson();
    }
}
