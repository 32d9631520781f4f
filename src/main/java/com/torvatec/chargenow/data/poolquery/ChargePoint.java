/*
 * Data holder for one charge point of a charging station as deserialized by Gson, carrying its
 * state, connectors, ids and flags. Only the connectors and the two ids are exposed through
 * getters, while equals, hashCode and toString cover all seven fields.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ChargePointOld that belongs to the ChargingStation.
 */
public final class ChargePoint {
    @NotNull
    @SerializedName("administrativeState")
    private AdministrativeState administrativeState;

    @NotNull
    @SerializedName("connectors")
    private List<Connector> connectors;

    @SerializedName("dynamicInfoAvailable")
    private boolean dynamicInfoAvailable;

    /**
     * Filled from the JSON field dcsCpId, not from a field named id.
     */
    @NotNull
    @SerializedName("dcsCpId")
    private String id;

    /**
     * Filled from incomingCpId, a different JSON field from the one behind id.
     */
    @NotNull
    @SerializedName("incomingCpId")
    private String evseId;

    /**
     * The JSON name is isonormedID with exactly that casing, and Gson matches it exactly.
     */
    @SerializedName("isonormedID")
    private boolean isoNormedId;

    /**
     * Elements are left as plain Object values, so callers must check their runtime type.
     */
    @NotNull
    @SerializedName("modes")
    private Set<Object> modes;

    @NotNull
    public final List<Connector> getConnectors() {
        return this.connectors;
    }

    @NotNull
    public final String getEvseId() {
        return this.evseId;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ChargePoint) {
                ChargePoint chargePointOld = (ChargePoint) other;
                // Two points are equal only when every one of the seven fields matches, including
                // both booleans.
                if (!Intrinsics.areEqual(this.administrativeState, chargePointOld.administrativeState) || !Intrinsics.areEqual(this.connectors, chargePointOld.connectors) || this.dynamicInfoAvailable != chargePointOld.dynamicInfoAvailable || !Intrinsics.areEqual(this.id, chargePointOld.id) || !Intrinsics.areEqual(this.evseId, chargePointOld.evseId) || this.isoNormedId != chargePointOld.isoNormedId || !Intrinsics.areEqual(this.modes, chargePointOld.modes)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AdministrativeState administrativeState2 = this.administrativeState;
        int i = 0;
        int result = (administrativeState2 != null ? administrativeState2.hashCode() : 0) * 31;
        List<Connector> list = this.connectors;
        int result2 = (result + (list != null ? list.hashCode() : 0)) * 31;
        // Booleans contribute 1 or 0. dynamicInfoAvailable is multiplied by 31 four times before
        // the result is returned, so flipping it alone shifts the hash by 31^4 = 923521, with int
        // overflow.
        int result3 = (((result2 + (this.dynamicInfoAvailable ? 1 : 0)) * 31) + (this.id != null ? this.id.hashCode() : 0)) * 31;
        String str = this.evseId;
        int result4 = result3 + (str != null ? str.hashCode() : 0);
        int result5 = (result4 * 31) + (this.isoNormedId ? 1 : 0);
        Set<Object> set = this.modes;
        if (set != null) {
            i = set.hashCode();
        }
        return (result5 * 31) + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "ChargePointOld(administrativeState=" + this.administrativeState + ", connectors=" + this.connectors + ", dynamicInfoAvailable=" + this.dynamicInfoAvailable + ", id=" + this.id + ", evseId=" + this.evseId + ", isoNormedId=" + this.isoNormedId + ", modes=" + this.modes + ")";
    }
}
