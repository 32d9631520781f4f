/*
 * Wraps each error text from the view model's error relay in an InvoiceState.ErrorMessage so it
 * can be merged with the other states.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import rx.functions.Func1;

final class ErrorMessageMapper<T, R> implements Func1<String, InvoiceState.ErrorMessage> {
    public static final ErrorMessageMapper INSTANCE = new ErrorMessageMapper();

    ErrorMessageMapper() {
    }

    @Override
    public final InvoiceState.ErrorMessage call(String message) {
        return new InvoiceState.ErrorMessage(message);
    }
}
