/*
 * Screen contract: show and hide a loading indicator, display a message, and expose an Observable
 * stream of InvoiceState values.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface InvoiceView {
    void showLoading();

    void hideLoading();

    void showMessage(@NotNull String message);

    @NotNull
    Observable<InvoiceState> getStates();
}
