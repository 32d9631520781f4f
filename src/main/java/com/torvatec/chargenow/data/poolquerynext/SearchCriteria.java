/*
 * Describes the map area and clustering options of a cluster request: a box given by its
 * north-west and south-east corners, a precision value and two unpack flags. All fields are
 * primitives set once by a constructor. The mask constructor can default the two flags to true but
 * cannot default the coordinates or precision. equals, hashCode and toString treat the object as a
 * value over all seven fields.
 */
package com.torvatec.chargenow.data.poolquerynext;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchCriteria {
    /**
     * The corners are stored as given. Nothing checks that the NW latitude lies above the SE one
     * or that the values fall within degree ranges.
     */
    @SerializedName("latitudeNW")
    private final double latitudeNW;
    @SerializedName("longitudeNW")
    private final double longitudeNW;
    @SerializedName("latitudeSE")
    private final double latitudeSE;
    @SerializedName("longitudeSE")
    private final double longitudeSE;
    @SerializedName("precision")
    private final int precision;
    @SerializedName("unpackClustersWithSinglePool")
    private final boolean unpackClustersWithSinglePool;
    @SerializedName("unpackSolitudeCluster")
    private final boolean unpackSolitudeCluster;

    /**
     * There are no null checks, because every parameter is a primitive.
     */
    public SearchCriteria(double latitudeNW, double longitudeNW, double latitudeSE, double longitudeSE, int precision, boolean unpackClustersWithSinglePool, boolean unpackSolitudeCluster) {
        this.latitudeNW = latitudeNW;
        this.longitudeNW = longitudeNW;
        this.latitudeSE = latitudeSE;
        this.longitudeSE = longitudeSE;
        this.precision = precision;
        this.unpackClustersWithSinglePool = unpackClustersWithSinglePool;
        this.unpackSolitudeCluster = unpackSolitudeCluster;
    }

    // Default-arguments constructor: bits 0x20 and 0x40 of the mask default the two unpack flags to true.
    public SearchCriteria(double latitudeNW, double longitudeNW, double latitudeSE, double longitudeSE, int precision, boolean unpackClustersWithSinglePool, boolean unpackSolitudeCluster, int mask, DefaultConstructorMarker marker) {
        // Bits 0x1 to 0x10 are not read, so the four coordinates and precision always pass
        // through. Example: mask 96 forces both flags to true even when false was passed, while
        // mask 32 leaves unpackSolitudeCluster as given.
        this(latitudeNW, longitudeNW, latitudeSE, longitudeSE, precision, (mask & 32) != 0 ? true : unpackClustersWithSinglePool, (mask & 64) != 0 ? true : unpackSolitudeCluster);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof SearchCriteria) {
                SearchCriteria searchCriteria = (SearchCriteria) obj;
                // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
                // -0.0, consistent with Double.hashCode.
                if (Double.compare(this.latitudeNW, searchCriteria.latitudeNW) == 0 && Double.compare(this.longitudeNW, searchCriteria.longitudeNW) == 0 && Double.compare(this.latitudeSE, searchCriteria.latitudeSE) == 0 && Double.compare(this.longitudeSE, searchCriteria.longitudeSE) == 0 && this.precision == searchCriteria.precision && this.unpackClustersWithSinglePool == searchCriteria.unpackClustersWithSinglePool && this.unpackSolitudeCluster == searchCriteria.unpackSolitudeCluster) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five numeric fields as h*31 + next, with overflow wrapping.
        int hashCode = ((((((((Double.hashCode(this.latitudeNW) * 31) + Double.hashCode(this.longitudeNW)) * 31) + Double.hashCode(this.latitudeSE)) * 31) + Double.hashCode(this.longitudeSE)) * 31) + this.precision) * 31;
        int i = 1;
        // Each flag contributes 1 for true and 0 for false. i3 ends as 1 or 0 directly, and i
        // starts at 1 and is reset to 0 only when unpackSolitudeCluster is false. Example: with
        // both flags true the result is (h + 1) * 31 + 1.
        int i2 = this.unpackClustersWithSinglePool ? 1 : 0;
        int i3 = i2;
        if (i2 != 0) {
            i3 = 1;
        }
        int i4 = (hashCode + i3) * 31;
        boolean z = this.unpackSolitudeCluster;
        if (!z) {
            i = z ? 1 : 0;
        }
        return i4 + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "SearchCriteria(latitudeNW=" + this.latitudeNW + ", longitudeNW=" + this.longitudeNW + ", latitudeSE=" + this.latitudeSE + ", longitudeSE=" + this.longitudeSE + ", precision=" + this.precision + ", unpackClustersWithSinglePool=" + this.unpackClustersWithSinglePool + ", unpackSolitudeCluster=" + this.unpackSolitudeCluster + ")";
    }
}
