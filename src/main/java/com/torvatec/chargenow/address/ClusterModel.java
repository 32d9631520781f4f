/*
 * Wraps a StationCluster for the map and exposes its count, its location as a LatLng, and the
 * count as text. Each getter reads the wrapped cluster on every call and nothing is cached.
 * Equality and hashCode are built from those three getters, so two models whose clusters report
 * the same location and count compare equal even when the cluster objects differ.
 */
package com.torvatec.chargenow.address;

import com.torvatec.chargenow.presentation.views.map.map.clustering.StationCluster;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClusterModel {
    @NotNull
    private final StationCluster data;

    public ClusterModel(@NotNull StationCluster data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public final int getCount() {
        return this.data.getCount();
    }

    @NotNull
    public final LatLng getPosition() {
        return this.data.getLocation();
    }

    @NotNull
    public final String getCountText() {
        // Decimal form of the count, for example a count of 12 gives "12".
        return String.valueOf(this.data.getCount());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClusterModel)) {
            return false;
        }
        ClusterModel clusterModel = (ClusterModel) obj;
        // Position is compared first and count second; the count text is read from the same
        // cluster count as getCount.
        if (!Intrinsics.areEqual(getPosition(), clusterModel.getPosition()) || getCount() != clusterModel.getCount() || !Intrinsics.areEqual(getCountText(), clusterModel.getCountText())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines position, count and count text with the usual 31 multiplier, in the same order
        // equals compares them.
        return (((getPosition().hashCode() * 31) + getCount()) * 31) + getCountText().hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // Only the count is printed, even though position also takes part in equality.
        return "ClusterModel(count=" + getCount() + ')';
    }
}
