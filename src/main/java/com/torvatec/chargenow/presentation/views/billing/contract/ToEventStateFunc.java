/*
 * Maps each idle signal that passes the busy-stream filter to the shared Empty state; the boolean
 * itself is ignored.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import rx.functions.Func1;

final class ToEventStateFunc<T, R> implements Func1<Boolean, ContractState.Empty> {

    public static final ToEventStateFunc INSTANCE = new ToEventStateFunc();

    @Override
    public final ContractState.Empty call(Boolean it) {
        return ContractState.Empty.INSTANCE;
    }
}
