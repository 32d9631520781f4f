/*
 * Gson-mapped value holding one charge point's identifier, operational state and report time, read
 * from the JSON keys "dcsChargePointId", "OperationalStateCP" and "Timestamp". No constructor or
 * setter appears here, so deserialization is what fills the fields. ChargePointsStatus reads
 * getOperationalState to count points per state.
 */
package com.torvatec.chargenow.data.dynamicdata;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChargePointAvailability {

    @SerializedName("dcsChargePointId")
    @NotNull
    private String chargePointId;

    @SerializedName("OperationalStateCP")
    @NotNull
    private OperationalState operationalState;

    @SerializedName("Timestamp")
    @NotNull
    private Date timestamp;

    @NotNull
    public final String getChargePointId() {
        return chargePointId;
    }

    @NotNull
    public final OperationalState getOperationalState() {
        return operationalState;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean equal;
        if (this != o) {
            if (o instanceof ChargePointAvailability) {
                ChargePointAvailability other = (ChargePointAvailability) o;
                // All three fields must match, timestamp included, so two reports of the same
                // point in the same state at different times are not equal.
                if (Intrinsics.areEqual(this.chargePointId, other.chargePointId) && Intrinsics.areEqual(this.operationalState, other.operationalState) && Intrinsics.areEqual(this.timestamp, other.timestamp)) {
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
        String id = this.chargePointId;
        // Combines the same three fields that equals compares as (idHash * 31 + stateHash) * 31 +
        // dateHash, with any null field counting as 0.
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        OperationalState state = this.operationalState;
        int stateHash = (idHash + (state != null ? state.hashCode() : 0)) * 31;
        Date date = this.timestamp;
        return stateHash + (date != null ? date.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ChargePointAvailability(id=" + this.chargePointId + ", operationalState=" + this.operationalState + ", timestamp=" + this.timestamp + ")";
    }
}
