package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.PromoCode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Single;

/**
 * Provides access to the promo code service API.
 *
 */
public interface PromoCodeService {
    /**
     * Returns the promo codes.
     *
     * @return
     *       promo codes
     */
    @NotNull
    Single<List<PromoCode>> getPromoCodes();

    /**
     * Validates the given promo codes.
     *
     * @param promoCodes
     *       promo codes
     */
    @NotNull
    Single<Boolean> validatePromoCodes(@NotNull List<String> promoCodes);
}
