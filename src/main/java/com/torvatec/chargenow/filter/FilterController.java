/*
 * Contract for filter logic: callers stage switch changes with setSwitch, see them merged into
 * getFilterSwitches, and commit them with applySwitches or drop them with clearPendingSwitches. It
 * also covers a radius, a walking distance that an override can shadow, FilterState snapshots, and
 * checks that decide whether waypoints, favorites and pools are hidden by the current switches.
 */
package com.torvatec.chargenow.filter;

import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;
import com.torvatec.chargenow.persistence.favorites.FavoriteStation;
import com.torvatec.chargenow.persistence.filter.FilterOption;
import com.torvatec.chargenow.searchitems.Waypoint;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FilterController {
    int getActiveFilterCount();

    int getEffectiveRadius();

    @NotNull
    List<AmenityCategory> filterAbrpParameters(@Nullable List<? extends AmenityCategory> params);

    int getRadius();

    boolean isPoolFilterActive();

    boolean isWaypointFiltered(@NotNull Waypoint waypoint);

    @NotNull
    FilterState getCurrentState();

    boolean isPoolEmpty(@NotNull PoolLocation poolData);

    void setRadius(int radiusValue);

    boolean isFavoriteFiltered(@NotNull FavoriteStation favoriteStation);

    @NotNull
    Map<FilterGroup, List<FilterOption>> getEnabledOptionsByGroup();

    void clearPendingSwitches();

    /**
     * In FilterManager, true makes the value an in-memory override for getEffectiveRadius, while
     * false stores it as the walking distance and drops any override.
     */
    void setRadiusOverride(boolean enable, int radiusValue);

    void clearRadiusOverride();

    /**
     * Commits the staged switches and returns just those changes.
     */
    @NotNull
    Map<FilterOption, Boolean> applySwitches();

    @NotNull
    Map<FilterOption, Boolean> getFilterSwitches();

    @NotNull
    FilterState getDefaultState();

    void reset();

    @NotNull
    List<FilterOption> getEnabledAmenities();

    void setSwitch(@NotNull FilterOption filterOption, boolean filterState);
}
