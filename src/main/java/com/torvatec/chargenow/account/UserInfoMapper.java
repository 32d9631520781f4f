/*
 * Stateless function that extracts the account type from a UserInfo; its one shared instance
 * serves getUserInfo's map step.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.UserProfile;
import com.torvatec.chargenow.account2.UserInfo;

import rx.functions.Func1;

final class UserInfoMapper<T, R> implements Func1<UserInfo, UserProfile.AccountType> {
    public static final UserInfoMapper INSTANCE = new UserInfoMapper<>();

    @Override
    public final UserProfile.AccountType call(UserInfo userInfo) {
        return userInfo.getAccountType();
    }
}
