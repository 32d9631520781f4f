/*
 * Holds a lightweight pool summary of id, position and number of charge points, built either
 * through the constructor or by Gson from JSON keys such as id. All four fields are final and set
 * once, and equals and hashCode compare them by value.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoolStub {
    @NotNull
    @SerializedName("id")
    private final String stubId;
    @SerializedName("latitude")
    private final double latitude;
    @SerializedName("longitude")
    private final double longitude;
    @SerializedName("numberOfChargePoints")
    private final int numberOfChargePoints;

    @NotNull
    public final String getStubId() {
        return this.stubId;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final int getNumberOfChargePoints() {
        return this.numberOfChargePoints;
    }

    public PoolStub(@NotNull String id, double latitude, double longitude, int numberOfChargePoints) {
        super();
        this.stubId = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.numberOfChargePoints = numberOfChargePoints;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PoolStub)) {
            return false;
        } else {
            PoolStub stub = (PoolStub)other;
            // Latitude and longitude use Double.compare, so two stubs at NaN positions count as
            // equal. The id uses areEqual, so a null id equals only another null id.
            return Intrinsics.areEqual(this.stubId, stub.stubId) && Double.compare(this.latitude, stub.latitude) == 0 && Double.compare(this.longitude, stub.longitude) == 0 && this.numberOfChargePoints == stub.numberOfChargePoints;
        }
    }

    @Override
    public int hashCode() {
        // The result is ((h(id)*31 + h(lat))*31 + h(lon))*31 + count. Example: a null id, latitude
        // and longitude of 0.0 and a count of 5 give 5, because Double.hashCode(0.0) is 0.
        int idHash = (this.stubId != null ? this.stubId.hashCode() : 0) * 31;
        int latitudeHash = Double.hashCode(this.latitude);
        int longitudeHash = Double.hashCode(this.longitude);
        return ((idHash + latitudeHash) * 31 + longitudeHash) * 31 + this.numberOfChargePoints;
    }

    @Override
    @NotNull
    public String toString() {
        // The output is labelled PoolStubOld rather than the class name.
        return "PoolStubOld(id=" + this.stubId + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", numberOfChargePoints=" + this.numberOfChargePoints + ")";
    }
}
