/*
 * Holds a company name and phone number bound by Gson from the name and phone keys; only the phone
 * number is exposed, and equality and hashing use both fields.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompanyCodeData {
    @SerializedName("name")
    @NotNull
    private String companyName;
    @SerializedName("phone")
    @NotNull
    private String phoneNumber;

    @NotNull
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof CompanyCodeData) {
                CompanyCodeData other = (CompanyCodeData) o;
                // Objects.equals lets either field be null on either side without throwing.
                if (Objects.equals(companyName, other.companyName) && Objects.equals(phoneNumber, other.phoneNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is null-guarded to 0 before mixing, so two null fields give 0*31 + 0 = 0.
        int result = (companyName != null ? companyName.hashCode() : 0) * 31;
        return result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "CompanyCodeData(companyName=" + companyName + ", phoneNumber=" + phoneNumber + ")";
    }
}
