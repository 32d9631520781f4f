/*
 * Holds one favorite pool as Gson reads it from an older stored JSON form, where each field sits
 * under a one-letter key, and gives it value semantics: equals, hashCode and toString all cover
 * the same five fields. There are no setters and no declared constructor, so the fields are only
 * filled by deserialization.
 */
package com.torvatec.chargenow.persistence.favorites;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Older persisted form of a favorite pool, identified by its POI id.
 */
public final class FavoritePoolOld {

    @SerializedName("a")
    @NotNull
    private String poiId;

    @SerializedName("b")
    private double lat;

    @SerializedName("c")
    private double lng;

    @SerializedName("d")
    @NotNull
    private String address;

    @SerializedName("e")
    @NotNull
    private String name;

    @NotNull
    public final String getAddress() {
        return address;
    }

    public final double getLat() {
        return lat;
    }

    public final double getLng() {
        return lng;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    @NotNull
    public final String getPoiId() {
        return poiId;
    }

    /**
     * Two instances are equal when poiId, address and name match and both coordinates compare
     * equal by Double.compare, which treats NaN as equal to NaN but 0.0 as different from -0.0.
     */
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof FavoritePoolOld) {
                FavoritePoolOld other = (FavoritePoolOld) obj;
                if (Intrinsics.areEqual(this.poiId, other.poiId) && Double.compare(this.lat, other.lat) == 0 && Double.compare(this.lng, other.lng) == 0 && Intrinsics.areEqual(this.address, other.address) && Intrinsics.areEqual(this.name, other.name)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the five fields with the usual factor 31 and uses 0 for a null string, so a field that
     * Gson left unset does not throw.
     */
    public int hashCode() {
        String value = this.poiId;
        int result = (value != null ? value.hashCode() : 0) * 31 + Double.hashCode(this.lat);
        result = result * 31 + Double.hashCode(this.lng);
        value = this.address;
        result = (result * 31 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.name;
        return result + (value != null ? value.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "FavoritePoolOld(poiId=" + this.poiId + ", lat=" + this.lat + ", long=" + this.lng + ", address=" + this.address + ", name=" + this.name + ")";
    }
}
