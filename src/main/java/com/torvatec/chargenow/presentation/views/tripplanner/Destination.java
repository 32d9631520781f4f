/*
 * Holds one trip-planner point as Gson-annotated fields, ranging from a bare position with a
 * departure time to an entry with all eleven values set. All fields are final and are set in the
 * constructors. The two shorter constructors fill the remaining fields with null and set
 * waypointIndex to 0. Equality and hashing cover all eleven fields, using a null-safe helper for
 * each boxed one.
 */
package com.torvatec.chargenow.presentation.views.tripplanner;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Destination {
    @SerializedName("address")
    @Nullable
    private final String address;
    @SerializedName("lat")
    @Nullable
    private final Double latitude;
    @SerializedName("lon")
    @Nullable
    private final Double longitude;
    @SerializedName("bearing")
    @Nullable
    private final Double bearing;
    @SerializedName("id")
    @Nullable
    private final Integer waypointChargerID;
    /**
     * This field is primitive, so a missing value is 0 rather than null, and equals compares it
     * with ==.
     */
    @SerializedName("waypoint_idx")
    private final int waypointIndex;
    @SerializedName("charge_power")
    @Nullable
    private final Double chargePower;
    @SerializedName("charge_time")
    @Nullable
    private final Integer chargeTime;
    @SerializedName("charge_to_perc")
    @Nullable
    private final Double chargeToPercentage;
    @SerializedName("arrive_perc")
    @Nullable
    private final Double arriveWithPercentage;
    @SerializedName("departure_time")
    @Nullable
    private final Long departureTime;

    public Destination(@Nullable String address, @Nullable Double latitude, @Nullable Double longitude,
            @Nullable Double bearing, @Nullable Integer waypointChargerID, int waypointIndex,
            @Nullable Double chargePower, @Nullable Integer chargeTime, @Nullable Double chargeToPercentage,
            @Nullable Double arriveWithPercentage, @Nullable Long departureTime) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.waypointChargerID = waypointChargerID;
        this.waypointIndex = waypointIndex;
        this.chargePower = chargePower;
        this.chargeTime = chargeTime;
        this.chargeToPercentage = chargeToPercentage;
        this.arriveWithPercentage = arriveWithPercentage;
        this.departureTime = departureTime;
    }

    public Destination(@NotNull LatLng latLng, @Nullable Long departureTime) {
        // Latitude and longitude are boxed from the LatLng, while address, bearing and every
        // charge-related value stay null and waypointIndex is 0.
        this(null, latLng.latitude, latLng.longitude, null, null, 0, null, null, null, null, departureTime);
    }

    /**
     * If Gson reads this class, it can use this constructor, so keys absent from the JSON keep
     * these null and 0 defaults.
     */
    public Destination() {
        this(null, null, null, null, null, 0, null, null, null, null, null);
    }

    private static boolean same(@Nullable Object first, @Nullable Object second) {
        // Null equals only null; otherwise the first value's equals decides, so boxed Doubles
        // compare by Double.equals, where NaN equals NaN and 0.0 differs from -0.0.
        return first == null ? second == null : first.equals(second);
    }

    private static int hash(@Nullable Object value) {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof Destination) {
                Destination other = (Destination) o;
                // All eleven fields must match; the order of the checks only affects how early a
                // mismatch stops the comparison.
                if (same(address, other.address) && same(latitude, other.latitude)
                        && same(longitude, other.longitude) && same(bearing, other.bearing)
                        && same(waypointChargerID, other.waypointChargerID) && waypointIndex == other.waypointIndex
                        && same(chargePower, other.chargePower) && same(chargeTime, other.chargeTime)
                        && same(chargeToPercentage, other.chargeToPercentage)
                        && same(arriveWithPercentage, other.arriveWithPercentage)
                        && same(departureTime, other.departureTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with a 31 multiplier in declaration order, and int overflow wraps
        // silently. For example, with only waypointIndex 2 set, the result is 2 after that step,
        // and five more multiplications by 31 give 57258302.
        int result = hash(address);
        result = result * 31 + hash(latitude);
        result = result * 31 + hash(longitude);
        result = result * 31 + hash(bearing);
        result = result * 31 + hash(waypointChargerID);
        result = result * 31 + waypointIndex;
        result = result * 31 + hash(chargePower);
        result = result * 31 + hash(chargeTime);
        result = result * 31 + hash(chargeToPercentage);
        result = result * 31 + hash(arriveWithPercentage);
        result = result * 31 + hash(departureTime);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // Fields appear in declaration order, and a null value prints as the text null.
        return "Destination(address=" + address + ", latitude=" + latitude + ", longitude=" + longitude
                + ", bearing=" + bearing + ", waypointChargerID=" + waypointChargerID + ", waypointIndex="
                + waypointIndex + ", chargePower=" + chargePower + ", chargeTime=" + chargeTime
                + ", chargeToPercentage=" + chargeToPercentage + ", arriveWithPercentage=" + arriveWithPercentage
                + ", departureTime=" + departureTime + ")";
    }
}
