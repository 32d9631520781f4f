/*
 * Holds a user's account type, optional name and country data, and id as read from JSON by Gson.
 * No constructor or setters are declared, so the mutable fields are filled through their
 * SerializedName names. Equality and hashing compare all three fields and delegate the address
 * part to Address's own field-wise equality. AccountType maps the JSON strings private, business
 * and leasing to constants.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserProfile {
    @SerializedName("accountType")
    @NotNull
    private AccountType accountType;
    /**
     * May be null; equals treats two null addresses as equal, and hashCode counts null as 0.
     */
    @SerializedName("address")
    @Nullable
    private Address address;
    /**
     * No getter is declared for this field; it affects only equals, hashCode and toString.
     */
    @SerializedName("userId")
    @NotNull
    private String userId;

    @NotNull
    public final AccountType getAccountType() {
        return this.accountType;
    }

    @Nullable
    public final Address getAddress() {
        return this.address;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof UserProfile) {
                UserProfile userProfile = (UserProfile) other;
                // Compares userId first, then accountType, then address; any mismatch returns
                // false.
                if (!Intrinsics.areEqual(this.userId, userProfile.userId) || !Intrinsics.areEqual(this.accountType, userProfile.accountType) || !Intrinsics.areEqual(this.address, userProfile.address)) {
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
        String id = this.userId;
        int i = 0;
        // The hash is (h(userId) * 31 + h(accountType)) * 31 + h(address), with null fields
        // contributing 0, matching the fields that equals compares.
        int result = (id != null ? id.hashCode() : 0) * 31;
        AccountType type = this.accountType;
        int result2 = (result + (type != null ? type.hashCode() : 0)) * 31;
        Address addressValue = this.address;
        if (addressValue != null) {
            i = addressValue.hashCode();
        }
        return result2 + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "UserProfile(userId=" + this.userId + ", accountType=" + this.accountType + ", address=" + this.address + ")";
    }

    /**
     * The JSON values are lower-case words while the constants are upper-case, so Gson relies on
     * these annotations rather than on the constant names.
     */
    public static enum AccountType {
        @SerializedName("private")
        PRIVATE,
        @SerializedName("business")
        BUSINESS,
        @SerializedName("leasing")
        LEASING
    }

    /**
     * Name and country part of a profile; equality and hashing use firstName, lastName and
     * countryCode, in that order.
     */
    public static final class Address {
        @SerializedName("countryCode")
        @NotNull
        private String countryCode;
        @SerializedName("firstName")
        @NotNull
        private String firstName;
        @SerializedName("lastName")
        @NotNull
        private String lastName;

        @NotNull
        public final String getCountryCode() {
            return this.countryCode;
        }

        @NotNull
        public final String getFirstName() {
            return this.firstName;
        }

        @NotNull
        public final String getLastName() {
            return this.lastName;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof Address) {
                    Address address = (Address) other;
                    if (!Intrinsics.areEqual(this.firstName, address.firstName) || !Intrinsics.areEqual(this.lastName, address.lastName) || !Intrinsics.areEqual(this.countryCode, address.countryCode)) {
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
            String first = this.firstName;
            int i = 0;
            // The hash is (h(firstName) * 31 + h(lastName)) * 31 + h(countryCode), with null
            // fields counting as 0; e.g. all three null gives 0.
            int result = (first != null ? first.hashCode() : 0) * 31;
            String last = this.lastName;
            int result2 = (result + (last != null ? last.hashCode() : 0)) * 31;
            String country = this.countryCode;
            if (country != null) {
                i = country.hashCode();
            }
            return result2 + i;
        }

        @Override
        @NotNull
        public String toString() {
            return "Address(firstName=" + this.firstName + ", lastName=" + this.lastName + ", countryCode=" + this.countryCode + ")";
        }
    }
}
