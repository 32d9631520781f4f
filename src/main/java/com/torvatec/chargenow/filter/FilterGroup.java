/*
 * Sorts the filter options into named groups, each enum constant holding the options that belong
 * to it. FilterManager walks these constants in declaration order to report which options are
 * enabled per group.
 */
package com.torvatec.chargenow.filter;

import java.util.List;

import com.torvatec.chargenow.persistence.filter.FilterOption;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public enum FilterGroup {
    FILLING_STATION_TYPES(
            CollectionsKt.listOf(FilterOption.STATION_POOL,
                    FilterOption.STATION_GAS)
    ),
    PLUG_TYPES(
            CollectionsKt.listOf(FilterOption.CCS,
                    FilterOption.CHADEMO,
                    FilterOption.HOUSEHOLD,
                    FilterOption.TYPE_1,
                    FilterOption.TYPE_2,
                    FilterOption.TYPE_3)
    ),
    /**
     * Empty list, so getEnabledOptionsByGroup still returns a key for this group, mapped to no
     * options, and getMaxFilterOptions returns 0.
     */
    POWER(
            CollectionsKt.emptyList()
    ),
    ACCESS_TYPES(
            CollectionsKt.listOf(FilterOption.REMOTE,
                    FilterOption.RFID,
                    FilterOption.NO_AUTHENTICATION)
    ),
    OTHERS(
            CollectionsKt.listOf(FilterOption.ATTACHED,
                    FilterOption.FREE_OF_CHARGE,
                    FilterOption.INDOOR,
                    FilterOption.OPEN_24_HOURS)
    ),
    AMENITIES(
            CollectionsKt.listOf(FilterOption.AMENITY_RESTAURANT,
                    FilterOption.AMENITY_COFFEE,
                    FilterOption.AMENITY_OVERNIGHT_STAY,
                    FilterOption.AMENITY_CAMPING,
                    FilterOption.AMENITY_SHOPPING,
                    FilterOption.AMENITY_SIGHTS)
    );

    @NotNull
    private final List<FilterOption> filterOptionsList;

    FilterGroup(List<? extends FilterOption> filterOptionsList) {
        // The wildcard list is cast, not copied, so getFilterOptionsList hands back the list built
        // in the constant above.
        this.filterOptionsList = (List<FilterOption>) filterOptionsList;
    }

    @NotNull
    public final List<FilterOption> getFilterOptionsList() {
        return this.filterOptionsList;
    }

    /**
     * Counts every option in the group, enabled or not.
     */
    public final int getMaxFilterOptions() {
        return this.filterOptionsList.size();
    }
}
