/*
 * Value object that pairs an optional waypoint id with an optional waypoint index. Gson maps it
 * from JSON, and the static FACTORY builds it from route steps. Equality, hash code and text form
 * all cover both fields.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RouteStep {
    public static final Factory FACTORY = new Factory((DefaultConstructorMarker) null);
    /**
     * Gson reads and writes this under the JSON key "id"; the index uses "waypoint_idx".
     */
    @SerializedName("id")
    @Nullable
    private final Integer waypointId;
    @SerializedName("waypoint_idx")
    @Nullable
    private final Integer waypointIndex;

    public RouteStep(@Nullable Integer waypointId, @Nullable Integer waypointIndex) {
        this.waypointId = waypointId;
        this.waypointIndex = waypointIndex;
    }

    /**
     * Bit 1 of mask forces waypointId to null, and bit 2 forces waypointIndex to null.
     */
    public RouteStep(Integer waypointId, Integer waypointIndex, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : waypointId, (mask & 2) != 0 ? null : waypointIndex);
    }

    public RouteStep() {
        // Mask 3 sets both bits, so both fields start null.
        this((Integer) null, (Integer) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RouteStep) {
                RouteStep step = (RouteStep) other;
                // Null-aware comparison, so two null ids count as equal.
                if (Intrinsics.areEqual(this.waypointId, step.waypointId) && Intrinsics.areEqual(this.waypointIndex, step.waypointIndex)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int indexHash = 0;
        Integer value = this.waypointId;
        int result;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        // Combines as 31 * idHash + indexHash, with 0 for null; for example, id 5 and index 2 give
        // 157.
        result *= 31;
        value = this.waypointIndex;
        if (value != null) {
            indexHash = value.hashCode();
        }

        return result + indexHash;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RouteStep(waypointId=")
            .append(this.waypointId)
            .append(", waypointIndex=")
            .append(this.waypointIndex)
            .append(")");
        return builder.toString();
    }

    public static final class Factory {
        private Factory() {}

        @NotNull
        public final RouteStep fromStep(@NotNull AbrpRoute.AbrpRouteStep step) {
            // A null step id stays null instead of failing.
            Integer id = step.getId() != null ? Integer.valueOf(step.getId()) : null;
            // The index is kept only when the step reports one; otherwise mask 2 leaves it null.
            return step.hasWaypointIndex() ? new RouteStep(id, step.getWaypointIndex()) : new RouteStep(id, (Integer) null, 2, (DefaultConstructorMarker) null);
        }

        /**
         * Public entry to the private constructor, used to create the FACTORY field.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
