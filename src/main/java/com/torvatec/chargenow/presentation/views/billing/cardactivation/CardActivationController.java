/*
 * Card numbers pushed in through submitCardNumber come back as activation outcomes on the stream
 * from observeResults.
 */
package com.torvatec.chargenow.presentation.views.billing.cardactivation;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface CardActivationController {
    @NotNull
    Observable<CardActivationResult> observeResults();
    void submitCardNumber(@NotNull String cardNumber);
}
