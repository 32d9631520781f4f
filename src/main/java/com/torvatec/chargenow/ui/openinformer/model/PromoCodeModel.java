/*
 * Wraps a single PromoCode for the UI and returns it unchanged from getPromoCode. The constructor
 * rejects a null code.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import com.torvatec.chargenow.app.config.DisplayFormatter;
import com.torvatec.chargenow.data.openinformer.PromoCode;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Model wrapping a promo code.
 */
public final class PromoCodeModel {
    @NotNull
    private final PromoCode promoCode;

    public PromoCodeModel(@NotNull PromoCode promoCode) {
        Intrinsics.checkNotNullParameter(promoCode, "promoCode");
        this.promoCode = promoCode;
        // the formatter is created but not kept
        new DisplayFormatter();
    }

    @NotNull
    public final PromoCode getPromoCode() {
        return this.promoCode;
    }
}
