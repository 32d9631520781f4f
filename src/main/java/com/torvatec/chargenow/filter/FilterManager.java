/*
 * Runs filter logic over a FilterStore: switch changes are first staged in memory, read back
 * merged over the stored values, and written to the store only by applySwitches, while reset
 * writes every default. The radius and the walking distance live in the store, except that an
 * in-memory override can shadow the walking distance for getEffectiveRadius. The pool,
 * gas-station, favorite and waypoint checks all read the merged switch view, so staged but
 * unapplied changes already affect them. The amenity helpers narrow the AMENITIES options to
 * enabled ones and match them against ABRP categories by name.
 */
package com.torvatec.chargenow.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatus;
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;
import com.torvatec.chargenow.persistence.favorites.FavoriteStation;
import com.torvatec.chargenow.persistence.filter.FilterOption;
import com.torvatec.chargenow.persistence.filter.FilterStore;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.torvatec.chargenow.searchitems.Waypoint.WaypointType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterManager implements FilterController {
    /**
     * Holds the committed switches, the power value that getRadius and setRadius use, and the
     * walking distance.
     */
    private final FilterStore persistence;
    /**
     * Staged switch changes keyed by option; a later setSwitch for the same option replaces the
     * earlier value, and insertion order is the order in which applySwitches writes them.
     */
    private Map<FilterOption, Boolean> pendingSwitches = new LinkedHashMap<>();
    /**
     * Null when no override is set; while non-null it replaces the stored walking distance in
     * getEffectiveRadius, but it is never written to the store.
     */
    private Integer radiusOverride;

    public FilterManager(@NotNull FilterStore filterPersistence) {
        Intrinsics.checkNotNullParameter(filterPersistence, "filterPersistence");
        this.persistence = filterPersistence;
    }

    private final void persistSwitch(FilterOption filterOption, boolean filterState) {
        this.persistence.setFilter(filterOption, filterState);
    }

    @Override
    public int getRadius() {
        // The radius is read from and written to the store's power value.
        return this.persistence.getPower();
    }

    @Override
    @NotNull
    public Map<FilterOption, Boolean> getFilterSwitches() {
        // Entries of the second map win, so a staged value shadows the stored one: stored
        // CCS=false plus staged CCS=true reads as true.
        return MapsKt.plus(this.persistence.get(), this.pendingSwitches);
    }

    @Override
    @NotNull
    public Map<FilterOption, Boolean> applySwitches() {
        for (Entry<FilterOption, Boolean> item : pendingSwitches.entrySet()) {
            persistSwitch(item.getKey(), item.getValue());
        }

        // Copy before clearing; returning pendingSwitches itself would hand back a map that the
        // next line empties.
        Map<FilterOption, Boolean> currentSwitches = MapsKt.toMap(pendingSwitches);
        clearPendingSwitches();
        return currentSwitches;
    }

    @Override
    public void setSwitch(@NotNull FilterOption filterOption, boolean filterState) {
        Intrinsics.checkNotNullParameter(filterOption, "filterOption");
        // Only staged: the store is untouched until applySwitches, and clearPendingSwitches
        // discards the change.
        pendingSwitches.put(filterOption, filterState);
    }

    @Override
    public void setRadius(int radiusValue) {
        persistence.setPower(radiusValue);
    }

    @Override
    public void reset() {
        // Writes every option's default straight to the store, bypassing the staging map.
        for (FilterOption item : FilterOption.values()) {
            persistSwitch(item, item.getDefault());
        }

        setRadius(0);
        // Passing false stores 200 as the walking distance and removes any override, so
        // getEffectiveRadius then returns 200.
        setRadiusOverride(false, 200);
        // Cleared last so that no staged value shadows the defaults just written.
        clearPendingSwitches();
    }

    @Override
    @NotNull
    public List<FilterOption> getEnabledAmenities() {
        List<FilterOption> filterOptionsList = FilterGroup.AMENITIES.getFilterOptionsList();
        Collection<FilterOption> enabledOptions = new ArrayList<>();

        for (FilterOption option : filterOptionsList) {
            // An option counts only when the merged view maps it to true; an option missing from
            // both maps is skipped here, whereas getEnabledOptionsByGroup falls back to the
            // option's default.
            if (Intrinsics.areEqual(getFilterSwitches().get(option), true)) {
                enabledOptions.add(option);
            }
        }

        return (List<FilterOption>) enabledOptions;
    }

    @Override
    @NotNull
    public Map<FilterGroup, List<FilterOption>> getEnabledOptionsByGroup() {
        // Every group gets an entry, in declaration order, including POWER with an empty list.
        FilterGroup[] filterGroups = FilterGroup.values();

        Collection<Pair<FilterGroup, List<FilterOption>>> groupEntries = new ArrayList<>(filterGroups.length);
        for (FilterGroup group : filterGroups) {
            List<FilterOption> filterOptionsList = group.getFilterOptionsList();
            Collection<FilterOption> enabledOptions = new ArrayList<>();

            for (FilterOption option : filterOptionsList) {
                // Lookup order is staged value, then stored value, then the option's own default.
                Boolean current = pendingSwitches.get(option);
                if (current == null) {
                    current = persistence.get().get(option);
                }
                if (current != null ? current : option.getDefault()) {
                    enabledOptions.add(option);
                }
            }

            Pair groupEntry = TuplesKt.to(group, enabledOptions);
            groupEntries.add(groupEntry);
        }

        return MapsKt.toMap(groupEntries);
    }

    @Override
    public boolean isPoolEmpty(@NotNull PoolLocation poolData) {
        Intrinsics.checkNotNullParameter(poolData, "poolData");

        ChargePointsStatus dynamicData = poolData.getDynamicData();
        // Missing dynamic data is treated the same as a total of zero or less.
        return dynamicData == null || dynamicData.getTotal() <= 0;
    }

    @Override
    public boolean isFavoriteFiltered(@NotNull FavoriteStation favoriteStation) {
        Intrinsics.checkNotNullParameter(favoriteStation, "favoriteStation");

        // Gas favorites follow the gas-station switch and pool favorites the pool switch; any
        // other subtype throws.
        if (favoriteStation instanceof FavoriteStation.FavoriteGasStation) {
            return isGasStationFilterActive();
        } else if (favoriteStation instanceof FavoriteStation.FavoritePool) {
            return isPoolFilterActive();
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    @NotNull
    public FilterState getDefaultState() {
        // Mask 4 replaces the power argument 0 with 200, so this state has no switches, radius 0
        // and power 200, giving an active filter count of 0.
        return new FilterState(MapsKt.emptyMap(), 0, 0, 4, null);
    }

    @Override
    @NotNull
    public FilterState getCurrentState() {
        // The store's power value from getRadius becomes the state's radius and the walking
        // distance becomes its power, so the count rises when the first is above 0 or the second
        // is not 200.
        return new FilterState(this.getFilterSwitches(), this.getRadius(), persistence.getWalkingDistance());
    }

    @Override
    public boolean isPoolFilterActive() {
        // Active means the merged value differs from the option's default, whether that difference
        // is staged or stored.
        return !Intrinsics.areEqual((Boolean) getFilterSwitches().get(FilterOption.STATION_POOL),
                FilterOption.STATION_POOL.getDefault());
    }

    public boolean isGasStationFilterActive() {
        return !Intrinsics.areEqual((Boolean) getFilterSwitches().get(FilterOption.STATION_GAS),
                FilterOption.STATION_GAS.getDefault());
    }

    @Override
    public int getActiveFilterCount() {
        // Built from the merged switches, so staged changes are counted before they are applied.
        return this.getCurrentState().getActiveFilterCount();
    }

    @Override
    public boolean isWaypointFiltered(@NotNull Waypoint waypoint) {
        Intrinsics.checkNotNullParameter(waypoint, "waypoint");

        boolean filtered;
        switch (waypoint.getType()) {
            case GAS_STATION:
                filtered = isGasStationFilterActive();
                break;
            case POOL:
                filtered = isPoolFilterActive();
                break;
            default:
                // Start and destination points are never filtered; any other type not handled
                // above throws.
                if (waypoint.getType() == WaypointType.START || waypoint.getType() == WaypointType.DESTINATION) {
                    filtered = false;
                    break;
                }

                throw new NoWhenBranchMatchedException();
        }
        return filtered;
    }

    @Override
    public void setRadiusOverride(boolean enable, int radiusValue) {
        // Example: (true, 50) makes getEffectiveRadius return 50 while the store keeps its value,
        // and (false, 300) stores 300 so getEffectiveRadius returns 300 from then on.
        if (enable) {
            radiusOverride = radiusValue;
        } else {
            persistence.setWalkingDistance(radiusValue);
            clearRadiusOverride();
        }
    }

    @Override
    public void clearRadiusOverride() {
        radiusOverride = null;
    }

    @Override
    public void clearPendingSwitches() {
        pendingSwitches.clear();
    }

    @Override
    public int getEffectiveRadius() {
        Integer overrideValue = radiusOverride;
        return overrideValue != null ? overrideValue : persistence.getWalkingDistance();
    }

    @Override
    @NotNull
    public List<AmenityCategory> filterAbrpParameters(@Nullable List<? extends AmenityCategory> params) {
        List<FilterOption> enabledAmenities = this.getEnabledAmenities();
        Iterable amenities = enabledAmenities;

        // Names of the enabled amenity options, taken from their toString text.
        Collection<String> amenityNames = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(amenities, 10));
        for (Object amenity : amenities) {
            String amenityName = ((FilterOption) amenity).toString();
            amenityNames.add(amenityName);
        }

        // A null parameter list yields an empty result.
        Iterable safeParams = params != null ? (Iterable) params : (Iterable) CollectionsKt.emptyList();

        Collection<AmenityCategory> matching = (new ArrayList<>());
        for (Object param : safeParams) {
            // A category is kept, in its original order, only when its value equals one of those
            // names; duplicates in params stay duplicated.
            if (amenityNames.contains(((AmenityCategory) param).getValue())) {
                matching.add((AmenityCategory) param);
            }
        }

        return CollectionsKt.toList(matching);
    }
}
