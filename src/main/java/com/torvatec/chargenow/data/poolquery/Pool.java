/*
 * Models one charging pool as Gson reads it from JSON: access type, charging stations, pool id,
 * its locations, location type, an open-24-hours flag, accepted payment methods and an optional
 * operator name. getFirstChargingStation and getPoiLocation each derive a single value from one of
 * the two lists. The nested enums map the JSON strings for access, location type and payment
 * method to constants. equals and hashCode cover every field.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Pool {
    @NotNull
    @SerializedName("access")
    private AccessType access;
    @NotNull
    @SerializedName("chargingStations")
    private List<ChargingStation> chargingStations;
    /**
     * Read from the JSON key dcsPoolId, not poolId.
     */
    @NotNull
    @SerializedName("dcsPoolId")
    private String poolId;
    @NotNull
    @SerializedName("poolLocations")
    private List<Location2> locations;
    @NotNull
    @SerializedName("poolLocationType")
    private PoolLocationType locationType;
    @SerializedName("open24h")
    private boolean open24h;
    /**
     * Held in a Set, so a payment method repeated in the JSON array is kept only once.
     */
    @NotNull
    @SerializedName("poolPaymentMethods")
    private Set<PaymentMethod> paymentMethods;
    /**
     * The only field marked Nullable; it is null whenever the JSON has no
     * technicalChargePointOperatorName.
     */
    @Nullable
    @SerializedName("technicalChargePointOperatorName")
    private String operatorName;

    @NotNull
    public final AccessType getAccess() {
        return this.access;
    }

    @Nullable
    public final ChargingStation getFirstChargingStation() {
        // Returns null when the station list is empty rather than throwing.
        return CollectionsKt.firstOrNull(this.chargingStations);
    }

    @NotNull
    public final List<ChargingStation> getChargingStations() {
        return this.chargingStations;
    }

    @NotNull
    public final String getPoolId() {
        return this.poolId;
    }

    /**
     * Returns the first location of type POI, or the first location if there is none.
     */
    @NotNull
    public final Location2 getPoiLocation() {
        // The search stops at the first POI in list order. Example: locations of types [ENTRY,
        // POI, POI] return the element at index 1.
        Location2 poi = null;
        for (Location2 location : this.locations) {
            if (location.getType() == Location2.LocationType.POI) {
                poi = location;
                break;
            }
        }
        // With no POI, the first location is returned whatever its type; on an empty list get(0)
        // throws IndexOutOfBoundsException.
        return poi == null ? this.locations.get(0) : poi;
    }

    @NotNull
    public final PoolLocationType getLocationType() {
        return this.locationType;
    }

    public final boolean isOpen24h() {
        return this.open24h;
    }

    @Nullable
    public final String getOperatorName() {
        return this.operatorName;
    }

    @NotNull
    public final Set<PaymentMethod> getPaymentMethods() {
        return this.paymentMethods;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pool)) {
            return false;
        } else {
            Pool pool = (Pool)other;
            // open24h is compared with == as a primitive, while the payment method Set compares by
            // content regardless of order.
            return Intrinsics.areEqual(this.access, pool.access) && Intrinsics.areEqual(this.chargingStations, pool.chargingStations) && Intrinsics.areEqual(this.poolId, pool.poolId) && Intrinsics.areEqual(this.locations, pool.locations) && Intrinsics.areEqual(this.locationType, pool.locationType) && this.open24h == pool.open24h && Intrinsics.areEqual(this.paymentMethods, pool.paymentMethods) && Intrinsics.areEqual(this.operatorName, pool.operatorName);
        }
    }

    @Override
    public int hashCode() {
        // The hash chain runs over the eight fields in the same order as equals. Each step adds
        // the field hash, 0 for null, and multiplies by 31.
        int result = (this.access != null ? this.access.hashCode() : 0) * 31;
        result = (result + (this.chargingStations != null ? this.chargingStations.hashCode() : 0)) * 31;
        result = (result + (this.poolId != null ? this.poolId.hashCode() : 0)) * 31;
        result = (result + (this.locations != null ? this.locations.hashCode() : 0)) * 31;
        result = (result + (this.locationType != null ? this.locationType.hashCode() : 0)) * 31;
        // the flag contributes 1 when set, 0 otherwise
        result = (result + (this.open24h ? 1 : 0)) * 31;
        result = (result + (this.paymentMethods != null ? this.paymentMethods.hashCode() : 0)) * 31;
        return result + (this.operatorName != null ? this.operatorName.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The output is labelled PoolOld and shows access as accessType and poolId as id.
        return "PoolOld(accessType=" + this.access + ", chargingStations=" + this.chargingStations + ", id=" + this.poolId + ", locations=" + this.locations + ", locationType=" + this.locationType + ", open24h=" + this.open24h + ", paymentMethods=" + this.paymentMethods + ", operatorName=" + this.operatorName + ")";
    }

    public static enum AccessType {
        @SerializedName("PRIVATE")
        PRIVATE,
        @SerializedName("RESTRICTED")
        RESTRICTED,
        @SerializedName("COMPANY")
        COMPANY,
        @SerializedName("PAYED")
        PAYED,
        @SerializedName("PUBLIC")
        PUBLIC,
        @SerializedName("UNMAPPED")
        UNMAPPED,
        @SerializedName("UNKNOWN")
        UNKNOWN;

        private AccessType() {
        }
    }

    /**
     * The JSON strings PARKINGLOT, PARKINGGARAGE and ONSTREET map to the underscored constants;
     * the others match exactly.
     */
    public static enum PoolLocationType {
        @SerializedName("PARKINGLOT")
        PARKING_LOT,
        @SerializedName("PARKINGGARAGE")
        PARKING_GARAGE,
        @SerializedName("ONSTREET")
        ON_STREET,
        @SerializedName("INDOOR")
        INDOOR,
        @SerializedName("OUTDOOR")
        OUTDOOR,
        @SerializedName("UNMAPPED")
        UNMAPPED,
        @SerializedName("UNKNOWN")
        UNKNOWN;

        private PoolLocationType() {
        }
    }

    /**
     * The JSON string NOPAYMENT maps to NO_PAYMENT; the other constants match their JSON strings.
     */
    public static enum PaymentMethod {
        @SerializedName("DIRECT")
        DIRECT,
        @SerializedName("CONTRACT")
        CONTRACT,
        @SerializedName("MOBILE")
        MOBILE,
        @SerializedName("NOPAYMENT")
        NO_PAYMENT,
        @SerializedName("UNMAPPED")
        UNMAPPED,
        @SerializedName("UNKNOWN")
        UNKNOWN;

        private PaymentMethod() {
        }
    }
}
