/*
 * Maps any UserInfo to the shared NoSelection state without reading it; one shared INSTANCE serves
 * as the map function.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import com.torvatec.chargenow.account2.UserInfo;

import rx.functions.Func1;

final class UserInfoToClearedMapper<T, R> implements Func1<UserInfo, SwitchContractState.NoSelection> {
    public static final UserInfoToClearedMapper INSTANCE = new UserInfoToClearedMapper();

    @Override
    public final SwitchContractState.NoSelection call(UserInfo it) {
        return SwitchContractState.NoSelection.INSTANCE;
    }
}
