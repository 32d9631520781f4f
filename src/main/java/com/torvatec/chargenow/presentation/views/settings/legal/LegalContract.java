/*
 * The legal screen's presenter offers a stream of LegalState values plus requests for the price
 * list and the terms in a given locale.
 */
package com.torvatec.chargenow.presentation.views.settings.legal;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface LegalContract {

    @NotNull
    Observable<LegalState> observeStates();

    void requestPricelist(@NotNull String locale);

    void requestTerms(@NotNull String locale);
}
