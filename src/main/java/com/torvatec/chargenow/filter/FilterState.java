/*
 * Snapshot of a switch map plus radius and power values, used to count how many filters differ
 * from their defaults and to report single switches. The count compares each map entry with its
 * option's default and adds one each for a positive radius and for a power other than 200.
 * hasActiveFilters builds on that count, and the default-argument constructor supplies the same
 * 200 as the power.
 */
package com.torvatec.chargenow.filter;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.torvatec.chargenow.persistence.filter.FilterOption;

import org.jetbrains.annotations.NotNull;

public final class FilterState {
    @NotNull
    private Map<FilterOption, Boolean> activeSwitches;
    private int radius;
    private final int power;

    public FilterState(@NotNull Map<FilterOption, Boolean> activeFilterSwitches, int radius, int power) {
        Intrinsics.checkNotNullParameter(activeFilterSwitches, "activeFilterSwitches");
        this.power = power;
        this.radius = radius;

        activeSwitches = activeFilterSwitches;
    }

    // Default-arguments constructor: bit 4 of the mask selects the default power of 200.
    public FilterState(Map activeFilterSwitches, int radius, int power, int mask, DefaultConstructorMarker marker) {
        this(activeFilterSwitches, radius, (mask & 4) != 0 ? 200 : power);
    }

    @NotNull
    public final Map<FilterOption, Boolean> getActiveSwitches() {
        return this.activeSwitches;
    }

    /**
     * Example: one entry differing from its default, radius 5 and power 200 give 2; only entries
     * present in the map are checked, so a missing option never counts.
     */
    public final int getActiveFilterCount() {
        int activeFilters = 0;

        Set<Entry<FilterOption, Boolean>> activeEntries = activeSwitches.entrySet();
        for (Entry<FilterOption, Boolean> item : activeEntries) {
            if (item.getKey().getDefault() != item.getValue()) {
                activeFilters++;
            }
        }

        if (radius > 0) {
            activeFilters++;
        }
        // Power counts as active when it differs from its default of 200
        if (power != 200) {
            activeFilters++;
        }

        return activeFilters;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final boolean isFilterActive(@NotNull FilterOption filterOption) {
        Intrinsics.checkNotNullParameter(filterOption, "filterOption");
        Boolean result = activeSwitches.get(filterOption);
        // A missing option reads as false; this returns the stored value itself, not whether it
        // differs from the default.
        return result != null ? result : false;
    }

    public final boolean hasActiveFilters() {
        return this.getActiveFilterCount() > 0;
    }

    @NotNull
    @Override
    public String toString() {
        // Output starts with a newline, followed by one "OPTION = value" line per entry; radius
        // and power are not included.
        StringBuffer sb = new StringBuffer("\n");
        if (!activeSwitches.isEmpty()) {
            for (FilterOption switchItem : activeSwitches.keySet()) {
                sb.append(switchItem.toString()).append(" = ").append(activeSwitches.get(switchItem)).append("\n");
            }
        }

        String stringItem = sb.toString();
        Intrinsics.checkNotNullExpressionValue(stringItem, "sb.toString()");
        return stringItem;
    }
}
