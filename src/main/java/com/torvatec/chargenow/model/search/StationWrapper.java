/*
 * Holds an optional SearchItem and allows a null station. The no-argument constructor gives an
 * empty wrapper by passing through the mask constructor.
 */
package com.torvatec.chargenow.model.search;

import com.torvatec.chargenow.searchitems.SearchItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class StationWrapper {
    @Nullable
    private final SearchItem station;

    public StationWrapper() {
        // Mask 1 has bit 0 set, so the station is null whatever value is passed here.
        this(null, 1, null);
    }

    /**
     * Stores the item as given; null is allowed.
     */
    public StationWrapper(@Nullable SearchItem searchItem) {
        this.station = searchItem;
    }

    @Nullable
    public final SearchItem getStation() {
        return this.station;
    }

    // Bit 0 of the mask replaces the given station with null
    public StationWrapper(SearchItem searchItem, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : searchItem);
    }
}
