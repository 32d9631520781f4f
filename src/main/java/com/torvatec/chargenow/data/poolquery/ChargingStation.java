/*
 * Data holder for one charging station as Gson reads it: its state, accepted authentication
 * methods, charge points, contacts, descriptions, id, location, 24-hour flag and extra services.
 * Getters expose only the methods, charge points, contacts and location, which is how callers
 * reach the nested ChargePoint and Connector objects. equals and hashCode cover all nine fields,
 * so two stations compare equal only if their whole nested lists do.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Single ChargingStationOld.
 */
public final class ChargingStation {
    @NotNull
    @SerializedName("administrativeState")
    private AdministrativeState administrativeState;

    /**
     * Read from chargingStationAuthMethods; because the field is a Set, duplicate entries in the
     * JSON array collapse to one.
     */
    @NotNull
    @SerializedName("chargingStationAuthMethods")
    private Set<AuthenticationMethod> authenticationMethods;

    @NotNull
    @SerializedName("chargePoints")
    private List<ChargePoint> chargePoints;

    /**
     * The only nullable collection here; callers of getContacts must handle null, for instance
     * when the JSON omits the field.
     */
    @Nullable
    @SerializedName("chargingStationContacts")
    private List<Contact> contacts;

    /**
     * Descriptions and the value-added services below are typed Object, so their elements come
     * through as generic JSON values whose type must be checked at runtime.
     */
    @NotNull
    @SerializedName("chargingStationDescriptions")
    private List<Object> descriptions;

    /**
     * Filled from dcsCsId, the station counterpart of ChargePoint's dcsCpId.
     */
    @NotNull
    @SerializedName("dcsCsId")
    private String id;

    @NotNull
    @SerializedName("chargingStationLocation")
    private Location2 location;

    @SerializedName("open24h")
    private boolean open24h;

    @NotNull
    @SerializedName("chargingStationValueAddedServices")
    private Set<Object> valueAddedServices;

    @NotNull
    public final Set<AuthenticationMethod> getAuthenticationMethods() {
        return this.authenticationMethods;
    }

    @NotNull
    public final List<ChargePoint> getChargePoints() {
        return this.chargePoints;
    }

    @Nullable
    public final List<Contact> getContacts() {
        return this.contacts;
    }

    @NotNull
    public final Location2 getLocation() {
        return this.location;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ChargingStation) {
                ChargingStation chargingStationOld = (ChargingStation) other;
                // Compares all nine fields; the list fields use List.equals, so the same charge
                // points in a different order make two stations unequal.
                if (!Intrinsics.areEqual(this.administrativeState, chargingStationOld.administrativeState) || !Intrinsics.areEqual(this.authenticationMethods, chargingStationOld.authenticationMethods) || !Intrinsics.areEqual(this.chargePoints, chargingStationOld.chargePoints) || !Intrinsics.areEqual(this.contacts, chargingStationOld.contacts) || !Intrinsics.areEqual(this.descriptions, chargingStationOld.descriptions) || !Intrinsics.areEqual(this.id, chargingStationOld.id) || !Intrinsics.areEqual(this.location, chargingStationOld.location) || this.open24h != chargingStationOld.open24h || !Intrinsics.areEqual(this.valueAddedServices, chargingStationOld.valueAddedServices)) {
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
        // Each field is folded in declaration order as result = (result + h(field)) * 31, with
        // null contributing 0; the last field, valueAddedServices, is added without a final
        // multiplication.
        int result = (administrativeState2 != null ? administrativeState2.hashCode() : 0) * 31;
        Set<AuthenticationMethod> set = this.authenticationMethods;
        int result2 = (result + (set != null ? set.hashCode() : 0)) * 31;
        List<ChargePoint> list = this.chargePoints;
        int result3 = (result2 + (list != null ? list.hashCode() : 0)) * 31;
        List<Contact> list2 = this.contacts;
        int result4 = (result3 + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<Object> list3 = this.descriptions;
        int result5 = (result4 + (list3 != null ? list3.hashCode() : 0)) * 31;
        String str = this.id;
        int result6 = (result5 + (str != null ? str.hashCode() : 0)) * 31;
        Location2 location2 = this.location;
        int result7 = (result6 + (location2 != null ? location2.hashCode() : 0)) * 31;
        // open24h adds 1 or 0 and is multiplied by 31 only once, so toggling it alone moves the
        // hash by exactly 31.
        int result8 = (result7 + (this.open24h ? 1 : 0)) * 31;
        Set<Object> set2 = this.valueAddedServices;
        if (set2 != null) {
            i = set2.hashCode();
        }
        return result8 + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "ChargingStationOld(administrativeState=" + this.administrativeState + ", authenticationMethods=" + this.authenticationMethods + ", chargePoints=" + this.chargePoints + ", contacts=" + this.contacts + ", descriptions=" + this.descriptions + ", id=" + this.id + ", location=" + this.location + ", open24h=" + this.open24h + ", valueAddedServices=" + this.valueAddedServices + ")";
    }
}
