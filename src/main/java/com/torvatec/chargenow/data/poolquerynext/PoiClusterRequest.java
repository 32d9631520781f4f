/*
 * Pairs a SearchCriteria and a FilterCriteria as the two top-level JSON objects "searchCriteria"
 * and "filterCriteria" of a cluster request. equals, hashCode and toString delegate to both parts.
 */
package com.torvatec.chargenow.data.poolquerynext;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoiClusterRequest {
    @SerializedName("searchCriteria")
    @NotNull
    private final SearchCriteria searchCriteria;
    @SerializedName("filterCriteria")
    @NotNull
    private final FilterCriteria filterCriteria;

    /**
     * Both arguments go through Intrinsics.checkNotNullParameter, so a null fails at construction
     * rather than producing a request missing one of its objects. The filter object may still have
     * all of its own fields null.
     */
    public PoiClusterRequest(@NotNull SearchCriteria searchCriteria, @NotNull FilterCriteria filterCriteria) {
        Intrinsics.checkNotNullParameter(searchCriteria, "searchCriteria");
        Intrinsics.checkNotNullParameter(filterCriteria, "filterCriteria");
        this.searchCriteria = searchCriteria;
        this.filterCriteria = filterCriteria;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PoiClusterRequest) {
                PoiClusterRequest poiClusterRequest = (PoiClusterRequest) obj;
                if (Intrinsics.areEqual(this.searchCriteria, poiClusterRequest.searchCriteria) && Intrinsics.areEqual(this.filterCriteria, poiClusterRequest.filterCriteria)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SearchCriteria searchCriteria = this.searchCriteria;
        int i = 0;
        // Combines the parts as searchHash*31 + filterHash, with the null guards giving 0 for a
        // missing part. An all-null FilterCriteria also hashes to 0, so the result is then just
        // searchHash*31.
        int hashCode = (searchCriteria != null ? searchCriteria.hashCode() : 0) * 31;
        FilterCriteria filterCriteria = this.filterCriteria;
        if (filterCriteria != null) {
            i = filterCriteria.hashCode();
        }
        return hashCode + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "PoiClusterRequest(searchCriteria=" + this.searchCriteria + ", filterCriteria=" + this.filterCriteria + ")";
    }
}
