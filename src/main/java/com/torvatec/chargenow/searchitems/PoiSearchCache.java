/*
 * Caches recent POI searches, at most ten, under the preference key "POISearchItemsKey", using
 * SearchCache's load, sort and save logic. Building an instance also migrates any list left under
 * the older key "POISearchItemsPersistence". The old value is parsed both as the legacy item
 * format and as the current format, and items with missing fields are dropped. The remaining items
 * go through saveItems, which sorts them newest first and writes them under the new key.
 */
package com.torvatec.chargenow.searchitems;

import android.content.SharedPreferences;

import com.torvatec.chargenow.app.config.SchedulerProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PoiSearchCache extends SearchCache<POISearchItem> {
    @NotNull
    public Type getItemType() {
        // SearchCache.loadItems parses the stored JSON with this type, so it must stay a list of
        // POISearchItem.
        Type type = (new PoiSearchCacheType()).getType();
        Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<POISearchItem>>() {}.type");
        return type;
    }

    @NotNull
    public String getStorageKey() {
        return "POISearchItemsKey";
    }

    public int getMaxSize() {
        return 10;
    }

    public PoiSearchCache(@NotNull SharedPreferences sharedPreferences, @NotNull SchedulerProvider schedulerProvider) {
        super(sharedPreferences, schedulerProvider);
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        // Runs after the superclass has set the preferences, gson and scheduler that the migration
        // needs.
        this.migrateLegacyItems();
    }

    /**
     * Moves items stored under the old preference key, in either the legacy or the current format,
     * into this cache and removes the old key.
     */
    private void migrateLegacyItems() {
        // The value is read before the key is removed, and the key is deleted whether or not
        // either parse below succeeds, so a failed migration is not retried.
        String oldPersistedJsonString = this.getPreferences().getString("POISearchItemsPersistence", (String) null);
        if (this.getPreferences().contains("POISearchItemsPersistence")) {
            this.getPreferences().edit().remove("POISearchItemsPersistence").apply();
        }

        // Without an old value nothing is saved, and whatever the new key already holds stays.
        if (oldPersistedJsonString != null) {
            List result = new ArrayList();

            int valid;
            try {
                Type type = (new PoiSearchLegacyType()).getType();
                Object parsed = this.getGson().fromJson(oldPersistedJsonString, type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(oldPersistedJsonString, type)");
                List legacyItems = (List) parsed;
                Iterable items = legacyItems;
                Collection destination = (Collection) (new ArrayList());
                Iterator iterator = items.iterator();

                Object element;
                while (iterator.hasNext()) {
                    element = iterator.next();
                    PoiSearchItemLegacy it = (PoiSearchItemLegacy) element;
                    // Gson can leave annotated fields null when the JSON lacks their keys, so an
                    // item is kept only if all four object fields are set; the timestamp is a
                    // primitive and defaults to 0.
                    valid = (it.getPoiId() != null && it.getAddress() != null && it.getName() != null && it.getLocation() != null) ? 1 : 0;
                    if (valid != 0) {
                        destination.add(element);
                    }
                }

                items = (Iterable) destination;
                destination = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10)));
                iterator = items.iterator();

                while (iterator.hasNext()) {
                    element = iterator.next();
                    PoiSearchItemLegacy it = (PoiSearchItemLegacy) element;
                    // Each legacy item maps to a POISearchItem carrying its id, name, address,
                    // location and timestamp.
                    destination.add(new POISearchItem(
                            it.getPoiId(), it.getName(), it.getAddress(), it.getLocation(), it.getTimestamp()));
                }

                List mappedItems = (List) destination;
                result.addAll(mappedItems);
            } catch (Exception e) {
                // the old value was not in the legacy format
            }

            try {
                // The same string is also parsed as the current format, and its valid items are
                // appended after the legacy ones; an exception in either block only skips that
                // block's items.
                Object parsed = this.getGson().fromJson(oldPersistedJsonString, this.getItemType());
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(oldPersistedJsonString, listType)");
                List listItems = (List) parsed;
                Iterable filteredList = listItems;
                Collection validListItems = (Collection) (new ArrayList());
                Iterator iterator = filteredList.iterator();

                Object element;
                while (iterator.hasNext()) {
                    element = iterator.next();
                    POISearchItem it = (POISearchItem) element;
                    boolean isValid = (it.getId() != null && it.getName() != null && it.getAddress() != null && it.getLatLng() != null);
                    if (isValid) {
                        validListItems.add(element);
                    }
                }

                filteredList = (Iterable) validListItems;
                result.addAll((Collection) filteredList);
            } catch (Exception e) {
                // the old value was not in the current format
            }

            // Replaces the cache with the combined list, and an empty list is saved as well when
            // neither format yields items.
            this.saveItems(result);
        }

    }
}
