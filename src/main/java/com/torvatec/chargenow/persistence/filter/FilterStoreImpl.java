/*
 * Keeps filter settings in SharedPreferences. Each option's on/off state is stored under its key
 * string from toString, while power and walking distance are stored as ints under the enum
 * constant names. Because the two key schemes differ, POWER's flag lives under "Power" and its
 * value under "POWER".
 */
package com.torvatec.chargenow.persistence.filter;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FilterStoreImpl implements FilterStore {

    @NotNull
    private final SharedPreferences preferences;

    /**
     * apply() commits asynchronously, but later reads from the same preferences see the new value
     * at once.
     */
    public void setPower(int power) {
        this.preferences.edit().putInt(FilterOption.POWER.name(), power).apply();
    }

    public int getPower() {
        return this.preferences.getInt(FilterOption.POWER.name(), 0);
    }

    @NotNull
    public Map<FilterOption, Boolean> get() {
        FilterOption[] options = FilterOption.values();
        // The map keeps enum declaration order, and its capacity is sized for all options and
        // never falls below 16.
        Map destination = new LinkedHashMap(kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(options.length), 16));

        for (FilterOption it : options) {
            Pair pair =
                    TuplesKt.to(it,
                            this.preferences.getBoolean(it.toString(), it.getDefault()));
            destination.put(pair.getFirst(), pair.getSecond());
        }

        return (Map<FilterOption, Boolean>) destination;
    }

    public void setFilter(@NotNull FilterOption filterOption, boolean checked) {
        Intrinsics.checkNotNullParameter(filterOption, "filterOption");
        this.preferences.edit().putBoolean(filterOption.toString(), checked).apply();
    }

    public int getWalkingDistance() {
        // Falls back to 200 when no value was ever stored, while getPower falls back to 0.
        return this.preferences.getInt(FilterOption.AMENITY_WALKING_DISTANCE.name(), 200);
    }

    public void setWalkingDistance(int walkingDistance) {
        this.preferences.edit().putInt(FilterOption.AMENITY_WALKING_DISTANCE.name(), walkingDistance).apply();
    }

    public FilterStoreImpl(@NotNull SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }
}
