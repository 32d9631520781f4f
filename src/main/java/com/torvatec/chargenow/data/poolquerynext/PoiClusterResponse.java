/*
 * Holds the "poolClusters" and "pools" arrays of a cluster response. No code here assigns either
 * field, so their values come from outside, such as Gson reading the annotated keys. Only the
 * pools are exposed, through getPools.
 */
package com.torvatec.chargenow.data.poolquerynext;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoiClusterResponse {
    @SerializedName("poolClusters")
    @NotNull
    private List<Object> poolClusters;
    @SerializedName("pools")
    @NotNull
    private List<PoolStub> pools;

    /**
     * Returns the stored list itself, so changes made through it alter this response and its
     * equals and hashCode.
     */
    @NotNull
    public final List<PoolStub> getPools() {
        return this.pools;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PoiClusterResponse) {
                PoiClusterResponse poiClusterResponse = (PoiClusterResponse) obj;
                if (Intrinsics.areEqual(this.poolClusters, poiClusterResponse.poolClusters) && Intrinsics.areEqual(this.pools, poiClusterResponse.pools)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Object> list = this.poolClusters;
        int i = 0;
        // Uses the same 31-based fold as the request classes. A field left null, for example when
        // the JSON lacks the key, counts as 0 despite its @NotNull mark.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<PoolStub> list2 = this.pools;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "PoiClusterResponse(poolClusters=" + this.poolClusters + ", pools=" + this.pools + ")";
    }
}
