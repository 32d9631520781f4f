/*
 * Caches up to ten recent route searches under "RouteSearchItemsPersistence", reusing
 * SearchCache's storage but hiding items whose route cannot be rendered.
 */
package com.torvatec.chargenow.searchitems;

import android.content.SharedPreferences;

import com.torvatec.chargenow.app.config.SchedulerProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RouteSearchCache extends SearchCache<RouteSearchItem> {

    /**
     * Builds a new list on each call from the cached items, keeping only those whose
     * getERoute().toString() runs without an exception.
     */
    private List<RouteSearchItem> filterValidItems() {
        List<RouteSearchItem> items = super.getItems();
        List<RouteSearchItem> validListItems = new ArrayList<>();
        Iterator<RouteSearchItem> iterator = items.iterator();

        while (iterator.hasNext()) {
            RouteSearchItem it = iterator.next();

            try {
                it.getERoute().toString();
                validListItems.add(it);
            } catch (Exception e) {
                // items whose route can't be read are skipped
            }
        }

        return validListItems;
    }

    @NotNull
    public Type getItemType() {
        // SearchCache parses the stored JSON with this type.
        Type type = (new RouteSearchCacheType()).getType();
        Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<…uteSearchItem>>() {}.type");
        return type;
    }

    public int getMaxSize() {
        return 10;
    }

    @NotNull
    public String getStorageKey() {
        return "RouteSearchItemsPersistence";
    }

    /**
     * The base class's add, getById and removeById all call getItems, so they see only readable
     * items, and a save from add or removeById drops unreadable ones from storage.
     */
    @NotNull
    public List<RouteSearchItem> getItems() {
        return this.filterValidItems();
    }

    public RouteSearchCache(@NotNull SharedPreferences sharedPreferences, @NotNull SchedulerProvider schedulerProvider) {
        super(sharedPreferences, schedulerProvider);
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
    }
}
