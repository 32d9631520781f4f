/*
 * Wraps each message text pushed through the presenter's message relay in a new ErrorMessage state
 * for the view.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import rx.functions.Func1;

final class ToMessageStateFunc<T, R> implements Func1<String, ContractState.ErrorMessage> {

    public static final ToMessageStateFunc INSTANCE = new ToMessageStateFunc();

    @Override
    public final ContractState.ErrorMessage call(String it) {
        return new ContractState.ErrorMessage(it);
    }
}
