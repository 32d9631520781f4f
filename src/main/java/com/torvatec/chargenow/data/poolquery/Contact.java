/*
 * Holds one contact record that Gson fills from JSON through the SerializedName keys, with the
 * nested enum turning the contact type string into a constant; equals, hashCode and toString give
 * it value semantics over all three fields.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Contact {
    @NotNull
    @SerializedName("name")
    private String name;
    @NotNull
    @SerializedName("phone")
    private String phone;
    @NotNull
    @SerializedName("contactType")
    private ContactType contactType;

    @NotNull
    public final String getPhone() {
        return this.phone;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Contact)) {
            return false;
        } else {
            Contact contact = (Contact)other;
            // Intrinsics.areEqual treats two nulls as equal, so fields the JSON left unset still
            // compare without throwing.
            return Intrinsics.areEqual(this.name, contact.name) && Intrinsics.areEqual(this.phone, contact.phone) && Intrinsics.areEqual(this.contactType, contact.contactType);
        }
    }

    @Override
    public int hashCode() {
        // Each field hash is added and then multiplied by 31 in declaration order, with null
        // counting as 0; with all three fields null the result is (0*31+0)*31+0 = 0.
        int result = (this.name != null ? this.name.hashCode() : 0) * 31;
        result = (result + (this.phone != null ? this.phone.hashCode() : 0)) * 31;
        return result + (this.contactType != null ? this.contactType.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The output is labelled ContactOld and shows contactType as type, so logs carry these
        // labels rather than the Java names.
        return "ContactOld(name=" + this.name + ", phone=" + this.phone + ", type=" + this.contactType + ")";
    }

    public static enum ContactType {
        @SerializedName("TECHNICAL")
        TECHNICAL,
        @SerializedName("COMMERCIAL")
        COMMERCIAL,
        @SerializedName("HOTLINE")
        HOTLINE,
        @SerializedName("UNMAPPED")
        UNMAPPED,
        @SerializedName("UNKNOWN")
        UNKNOWN;

        private ContactType() {
        }
    }
}
