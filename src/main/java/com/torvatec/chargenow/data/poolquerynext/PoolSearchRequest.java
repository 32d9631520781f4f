/*
 * Requests details for a list of pool ids, sent under "dcsPoolIds", together with a
 * PoolFilterCriteria sent under "filterCriteria". equals, hashCode and toString treat the request
 * as a value over both parts.
 */
package com.torvatec.chargenow.data.poolquerynext;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoolSearchRequest {
    /**
     * The Java name poolIds differs from the JSON key dcsPoolIds, and toString prints the Java
     * name.
     */
    @SerializedName("dcsPoolIds")
    @NotNull
    private final List<String> poolIds;
    @SerializedName("filterCriteria")
    @NotNull
    private final PoolFilterCriteria filterCriteria;

    /**
     * Both arguments are null-checked, but an empty id list is accepted. The list is kept by
     * reference, so later edits by the caller change the request.
     */
    public PoolSearchRequest(@NotNull List<String> poolIds, @NotNull PoolFilterCriteria filterCriteria) {
        Intrinsics.checkNotNullParameter(poolIds, "poolIds");
        Intrinsics.checkNotNullParameter(filterCriteria, "filterCriteria");
        this.poolIds = poolIds;
        this.filterCriteria = filterCriteria;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PoolSearchRequest) {
                PoolSearchRequest poolSearchRequest = (PoolSearchRequest) obj;
                if (Intrinsics.areEqual(this.poolIds, poolSearchRequest.poolIds) && Intrinsics.areEqual(this.filterCriteria, poolSearchRequest.filterCriteria)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> list = this.poolIds;
        int i = 0;
        // Computes poolIdsHash*31 + filterHash, counting a null part as 0.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        PoolFilterCriteria poolFilterCriteria = this.filterCriteria;
        if (poolFilterCriteria != null) {
            i = poolFilterCriteria.hashCode();
        }
        return hashCode + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "PoolSearchRequest(poolIds=" + this.poolIds + ", filterCriteria=" + this.filterCriteria + ")";
    }
}
