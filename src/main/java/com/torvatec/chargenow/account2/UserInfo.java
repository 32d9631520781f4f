package com.torvatec.chargenow.account2;

import com.torvatec.chargenow.data.openinformer.UserProfile;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User information of a user.
 *
 * @param user        the {@link User} this information belongs to.
 * @param accountType containing the type of account the user has.
 * @param name        containing the name of the user.
 */
public final class UserInfo {

    @NotNull
    private final User user;

    /**
     * The type of account the user has.
     */
    @NotNull
    private final UserProfile.AccountType accountType;

    /**
     * {@link User}'s name.
     */
    @Nullable
    private String name;


    /**
     * user and accountType are required and checked here. name may be null.
     */
    public UserInfo(@NotNull User user, @NotNull UserProfile.AccountType accountType, @Nullable String name) {
        this.user = Objects.requireNonNull(user);
        this.accountType = Objects.requireNonNull(accountType);
        this.name = name;
    }

    @NotNull
    public UserProfile.AccountType getAccountType() {
        return this.accountType;
    }

    /** {@inheritDoc}. */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;

        if (obj instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) obj;
            // areEqual treats two null names as equal, so nameless infos for the same user and
            // account type match.
            return Intrinsics.areEqual(this.user, userInfo.user) && Intrinsics.areEqual(this.accountType, userInfo.accountType) && Intrinsics.areEqual(this.name, userInfo.name);
        }
        return false;
    }

    /** {@inheritDoc}. */
    @Override
    public int hashCode() {
        // Relies on User's field-based hash, so equal users give equal results here.
        int result = this.user.hashCode();
        result = 31 * result + this.accountType.hashCode();
        // A null name adds 0, keeping hashCode consistent with equals for nameless infos.
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        return result;
    }

    /** {@inheritDoc}. */
    @Override
    @NotNull
    public String toString() {
        return "UserInfo(user=" + this.user + ", accountType=" + this.accountType + ", name=" + this.name + ')';
    }
}
