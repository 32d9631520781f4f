/*
 * Maps each HIDDEN view mode that passed the filter to the shared Idle state instance; the mode
 * value itself is discarded.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.account.DisplayMode;

import rx.functions.Func1;

final class ToHiddenStateFunc<T, R> implements Func1<DisplayMode, ContractState.Idle> {

    public static final ToHiddenStateFunc INSTANCE = new ToHiddenStateFunc();

    @Override
    public final ContractState.Idle call(DisplayMode it) {
        return ContractState.Idle.INSTANCE;
    }
}
