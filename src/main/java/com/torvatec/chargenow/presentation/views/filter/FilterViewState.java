/*
 * Defines the states the filter screen is told to render: the current selection grouped by filter
 * group, a result count, an amenity walking distance, a power level, and a list of options with
 * on/off flags. Each nested state holds exactly one value and calls the public marker constructor
 * with null. Every state compares and hashes by that single value, so two states with equal
 * contents count as equal and can be told apart from a changed one by equals.
 */
package com.torvatec.chargenow.presentation.views.filter;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.torvatec.chargenow.persistence.filter.FilterOption;
import com.torvatec.chargenow.filter.FilterGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FilterViewState {
    private FilterViewState() {}

    /**
     * The marker argument is never read; this constructor only delegates to the private one.
     */
    public FilterViewState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class ShowFilterSelection extends FilterViewState {
        @NotNull
        private final Map<FilterGroup, List<FilterOption>> filterSelection;

        public ShowFilterSelection(@NotNull Map<FilterGroup, ? extends List<? extends FilterOption>> filterSelection) {
            super(null);
            Intrinsics.checkNotNullParameter(filterSelection, "filterSelection");
            // The unchecked cast only widens the wildcard types; the caller's map is kept as the
            // same reference, not copied, so later changes to it show through getFilterSelection.
            this.filterSelection = (Map<FilterGroup, List<FilterOption>>) (Map) filterSelection;
        }

        @NotNull
        public final Map<FilterGroup, List<FilterOption>> getFilterSelection() {
            return this.filterSelection;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                return (obj instanceof ShowFilterSelection) && Intrinsics.areEqual(this.filterSelection, ((ShowFilterSelection) obj).filterSelection);
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Map map = this.filterSelection;
            // After the constructor's null check the field cannot be null, so this returns the
            // map's own hash.
            return map != null ? map.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowFilterSelection(filterSelection=" + this.filterSelection + ")";
        }
    }

    public static final class ShowFilterCount extends FilterViewState {
        private final int count;

        public ShowFilterCount(int count) {
            super(null);
            this.count = count;
        }

        public final int getCount() {
            return this.count;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            return this == obj || ((obj instanceof ShowFilterCount) && this.count == ((ShowFilterCount) obj).count);
        }

        @Override
        public int hashCode() {
            // The hash is the count itself, so ShowFilterCount(12) hashes to 12, consistent with
            // equals comparing only the count.
            return this.count;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowFilterCount(count=" + this.count + ")";
        }
    }

    public static final class ShowAmenityWalkingDistance extends FilterViewState {
        private final int distanceInMeter;

        /**
         * The distance is stored as given, with no range or sign check.
         */
        public ShowAmenityWalkingDistance(int distanceInMeter) {
            super(null);
            this.distanceInMeter = distanceInMeter;
        }

        public final int getDistanceInMeter() {
            return this.distanceInMeter;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            return this == obj || ((obj instanceof ShowAmenityWalkingDistance) && this.distanceInMeter == ((ShowAmenityWalkingDistance) obj).distanceInMeter);
        }

        @Override
        public int hashCode() {
            return this.distanceInMeter;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowAmenityWalkingDistance(distanceInMeter=" + this.distanceInMeter + ")";
        }
    }

    public static final class ShowPowerLevel extends FilterViewState {
        private final int powerLevel;

        public ShowPowerLevel(int powerLevel) {
            // The power level is kept as the raw int passed in; no range is enforced here.
            super(null);
            this.powerLevel = powerLevel;
        }

        public final int getPowerLevel() {
            return this.powerLevel;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            return this == obj || ((obj instanceof ShowPowerLevel) && this.powerLevel == ((ShowPowerLevel) obj).powerLevel);
        }

        @Override
        public int hashCode() {
            return this.powerLevel;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowPowerLevel(powerLevel=" + this.powerLevel + ")";
        }
    }

    public static final class ShowFilterOptions extends FilterViewState {
        @NotNull
        private final List<Pair<FilterOption, Boolean>> filterOptions;

        public ShowFilterOptions(@NotNull List<? extends Pair<? extends FilterOption, Boolean>> filterOptions) {
            super(null);
            Intrinsics.checkNotNullParameter(filterOptions, "filterOptions");
            // As with the selection map, the list reference is stored unchanged and shared with
            // the caller.
            this.filterOptions = (List<Pair<FilterOption, Boolean>>) (List) filterOptions;
        }

        @NotNull
        public final List<Pair<FilterOption, Boolean>> getFilterOptions() {
            return this.filterOptions;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                // Pairs compare both option and flag, and list equality depends on order, so two
                // lists that differ in one Boolean or in entry order are unequal.
                return (obj instanceof ShowFilterOptions) && Intrinsics.areEqual(this.filterOptions, ((ShowFilterOptions) obj).filterOptions);
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            List<Pair<FilterOption, Boolean>> list = this.filterOptions;
            return list != null ? list.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowFilterOptions(filterOptions=" + this.filterOptions + ")";
        }
    }
}
