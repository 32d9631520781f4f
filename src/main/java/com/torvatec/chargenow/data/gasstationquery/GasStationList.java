/*
 * Gson wrapper for a JSON object whose "items" array becomes a list of GasStation. Equality and
 * hashing delegate to that list, so two results are equal when they hold equal stations in the
 * same order.
 */
package com.torvatec.chargenow.data.gasstationquery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GasStationList {

    /**
     * Not assigned anywhere in this class; deserialization supplies it.
     */
    @SerializedName("items")
    @NotNull
    private List<GasStation> items;

    @NotNull
    public final List<GasStation> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean equal;
        if (this != o) {
            if (o instanceof GasStationList) {
                GasStationList other = (GasStationList) o;
                // Compares the two lists element by element through GasStation.equals, so order
                // matters.
                if (Intrinsics.areEqual(this.items, other.items)) {
                    equal = true;
                    return equal;
                }
            }
            equal = false;
            return equal;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<GasStation> list = this.items;
        // Delegates to the list's hash, which combines each GasStation.hashCode in order.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "GasStationList(items=" + this.items + ")";
    }
}
