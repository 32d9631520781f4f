/*
 * Declares Single-based lookups of the user and their info, a Boolean check on a mobile string,
 * and clearUser.
 */
package com.torvatec.chargenow.account2;

import org.jetbrains.annotations.NotNull;

import rx.Single;

public interface UserRepository {

    @NotNull
    Single<User> getUser();

    @NotNull
    Single<UserInfo> getUserInfo();

    @NotNull
    Single<Boolean> verifyUser(@NotNull String mobile);

    void clearUser();
}
