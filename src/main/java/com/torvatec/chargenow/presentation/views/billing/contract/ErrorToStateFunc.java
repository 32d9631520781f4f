/*
 * Error fallback for the saved-contract stream: any throwable becomes the shared Cancelled state,
 * the same state used when no contract is saved.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import rx.functions.Func1;

final class ErrorToStateFunc<T, R> implements Func1<Throwable, ContractState> {

    public static final ErrorToStateFunc INSTANCE = new ErrorToStateFunc();

    @Override
    public final ContractState call(Throwable it) {
        return ContractState.Cancelled.INSTANCE;
    }
}
