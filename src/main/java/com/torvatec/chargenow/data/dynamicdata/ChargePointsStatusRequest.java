/*
 * Request body built for Gson: the list goes under "DCSChargePointDynStatusRequest" and each
 * element under "dcsChargePointId". That is the same per-point key that ChargePointAvailability
 * reads, giving JSON shaped as {"DCSChargePointDynStatusRequest":[{"dcsChargePointId":"…"},…]}.
 * Equality and hashing are by value, delegating to the list and then to each id string.
 */
package com.torvatec.chargenow.data.dynamicdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChargePointsStatusRequest {

    @SerializedName("DCSChargePointDynStatusRequest")
    @NotNull
    private final List<ChargePointId> chargePointIds;

    public ChargePointsStatusRequest(@NotNull List<ChargePointId> chargePointIds) {
        Intrinsics.checkNotNullParameter(chargePointIds, "chargePointIds");
        this.chargePointIds = chargePointIds;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean equal;
        if (this != o) {
            if (o instanceof ChargePointsStatusRequest) {
                ChargePointsStatusRequest other = (ChargePointsStatusRequest) o;
                // List equality is element by element through ChargePointId.equals, so the same
                // ids in a different order are not equal.
                if (Intrinsics.areEqual(this.chargePointIds, other.chargePointIds)) {
                    equal = true;
                    return equal;
                }
            }
            equal = false;
            return equal;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<ChargePointId> list = this.chargePointIds;
        // Delegates to the list's hash, which is consistent with the list-based equals above.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "ChargePointsStatusRequest(chargePointIds=" + this.chargePointIds + ")";
    }

    /**
     * Wraps one identifier string so that it serializes as an object with a single
     * "dcsChargePointId" field rather than as a bare string.
     */
    public static final class ChargePointId {

        @SerializedName("dcsChargePointId")
        @NotNull
        private final String id;

        public ChargePointId(@NotNull String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            this.id = id;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            boolean equal;
            if (this != o) {
                if (o instanceof ChargePointId) {
                    ChargePointId other = (ChargePointId) o;
                    // Two ids are equal exactly when their strings are equal.
                    if (Intrinsics.areEqual(this.id, other.id)) {
                        equal = true;
                        return equal;
                    }
                }
                equal = false;
                return equal;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.id;
            // Uses the string's own hash, matching the string comparison in equals.
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ChargePointId(id=" + this.id + ")";
        }
    }
}
