/*
 * Immutable value object holding three non-null strings: a user id, an OEM id and a company code.
 * equals, hashCode and toString are all derived from those same three fields.
 */
package com.torvatec.chargenow.account2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the information of a user.
 */
public final class User {

    @NotNull
    private final String userId;

    @NotNull
    private final String oemId;

    @NotNull
    private final String companyCode;

    public User(@NotNull String userId, @NotNull String oemId, @NotNull String companyCode) {
        // requireNonNull throws NullPointerException at construction, so the getters and hashCode
        // can rely on non-null fields.
        this.userId = Objects.requireNonNull(userId);
        this.oemId = Objects.requireNonNull(oemId);
        this.companyCode = Objects.requireNonNull(companyCode);
    }

    @NotNull
    public String getUserId() {
        return this.userId;
    }

    @NotNull
    public String getOemId() {
        return this.oemId;
    }

    @NotNull
    public String getCompanyCode() {
        return this.companyCode;
    }

    /** {@inheritDoc}. */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj instanceof User) {
            User user = (User) obj;
            // Equality needs all three fields to match; null or an object of any other type falls
            // through to false.
            return Intrinsics.areEqual(this.userId, user.userId) && Intrinsics.areEqual(this.oemId, user.oemId) && Intrinsics.areEqual(this.companyCode, user.companyCode);
        }
        return false;
    }

    /** {@inheritDoc}. */
    @Override
    public int hashCode() {
        // Mixes the three string hashes with multiplier 31, giving 961a + 31b + c for hashes a, b
        // and c (with int overflow), so equal users hash alike.
        int result = this.userId.hashCode();
        result = 31 * result + this.oemId.hashCode();
        result = 31 * result + this.companyCode.hashCode();
        return result;
    }

    /** {@inheritDoc}. */
    @Override
    @NotNull
    public String toString() {
        return "User(userId=" + this.userId + ", oemId=" + this.oemId + ", companyCode=" + this.companyCode + ')';
    }
}
