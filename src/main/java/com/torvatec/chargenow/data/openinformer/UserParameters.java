/*
 * Immutable value holding the company code, OEM id and user id of a session. The SerializedName
 * annotations give the JSON field names that Gson uses, and SharedPreferencesUserStore stores and
 * rebuilds this object field by field. Equality, hashing and toString all cover the same three
 * fields.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserParameters {

    @SerializedName("companyCodeId")
    @NotNull
    private final String companyCodeId;

    @SerializedName("oemId")
    @NotNull
    private final String oemId;

    @SerializedName("userId")
    @NotNull
    private final String userId;

    /**
     * Rejects a null argument immediately, so instances built through this constructor always
     * carry three non-null ids.
     */
    public UserParameters(@NotNull String companyCodeId, @NotNull String oemId, @NotNull String userId) {
        Intrinsics.checkNotNullParameter(companyCodeId, "companyCodeId");
        Intrinsics.checkNotNullParameter(oemId, "oemId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.companyCodeId = companyCodeId;
        this.oemId = oemId;
        this.userId = userId;
    }

    @NotNull
    public final String getCompanyCodeId() {
        return this.companyCodeId;
    }

    @NotNull
    public final String getOemId() {
        return this.oemId;
    }

    @NotNull
    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identical references are equal at once; otherwise another UserParameters is equal only
        // if all three ids match.
        if (this != other) {
            if (other instanceof UserParameters) {
                UserParameters userParameters = (UserParameters) other;
                if (Intrinsics.areEqual(this.companyCodeId, userParameters.companyCodeId) && Intrinsics.areEqual(this.oemId, userParameters.oemId) && Intrinsics.areEqual(this.userId, userParameters.userId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.companyCodeId;
        int hashCode = 0;
        // Combines the fields as (h(companyCodeId) * 31 + h(oemId)) * 31 + h(userId), counting a
        // null field as 0, which keeps the hashes of equal objects equal.
        int result = (((str != null ? str.hashCode() : 0) * 31) + (this.oemId != null ? this.oemId.hashCode() : 0)) * 31;
        if (this.userId != null) {
            hashCode = this.userId.hashCode();
        }
        return result + hashCode;
    }

    @Override
    @NotNull
    public String toString() {
        return "UserParameters(companyCodeId=" + this.companyCodeId + ", oemId=" + this.oemId + ", userId=" + this.userId + ")";
    }
}
