/*
 * Contract for the promo-code screen: push codes in and observe their validation outcomes.
 */
package com.torvatec.chargenow.presentation.views.billing.promocode;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface PromoCodeViewModel {
    @NotNull
    Observable<PromoCodeResult> observeResults();
    void submitPromoCode(@NotNull String promoCode);
}
