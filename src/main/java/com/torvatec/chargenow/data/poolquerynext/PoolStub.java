/*
 * Summarizes one pool from the "pools" array of a cluster response: its id, charge point count,
 * charge point entries and position. No code here assigns the fields, so they are filled from
 * outside, such as by Gson from the annotated keys. Only the id is exposed, via getPoolId.
 */
package com.torvatec.chargenow.data.poolquerynext;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoolStub {
    @SerializedName("id")
    @NotNull
    private String poolId;
    /**
     * chargePointCount is kept as received and is not checked against the size of chargePoints.
     */
    @SerializedName("chargePointCount")
    private int chargePointCount;
    @SerializedName("chargePoints")
    @NotNull
    private List<Object> chargePoints;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    @NotNull
    public final String getPoolId() {
        return this.poolId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PoolStub) {
                PoolStub poolStub = (PoolStub) obj;
                // Coordinates are compared with Double.compare, so NaN equals NaN but 0.0 and -0.0
                // differ. This matches the Double.hashCode calls in hashCode.
                if (Intrinsics.areEqual(this.poolId, poolStub.poolId) && this.chargePointCount == poolStub.chargePointCount && Intrinsics.areEqual(this.chargePoints, poolStub.chargePoints) && Double.compare(this.latitude, poolStub.latitude) == 0 && Double.compare(this.longitude, poolStub.longitude) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.poolId;
        int i = 0;
        // Folds the fields as h*31 + next in declaration order, with a null id or list counted as
        // 0 and overflow wrapping.
        int hashCode = (((str != null ? str.hashCode() : 0) * 31) + this.chargePointCount) * 31;
        List<Object> list = this.chargePoints;
        if (list != null) {
            i = list.hashCode();
        }
        return ((((hashCode + i) * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude);
    }

    @Override
    @NotNull
    public String toString() {
        return "PoolStub(id=" + this.poolId + ", chargePointCount=" + this.chargePointCount + ", chargePoints=" + this.chargePoints + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
