/*
 * Converts a single promo code into the view model used by the promo-code list state.
 * PromoCodeListFunc applies it to each element, creating one PromoCodeModel per code.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.PromoCode;
import com.torvatec.chargenow.ui.openinformer.model.PromoCodeModel;

import rx.functions.Func1;

final class ToPromoCodeModelFunc<T, R> implements Func1<PromoCode, PromoCodeModel> {

    public static final ToPromoCodeModelFunc INSTANCE = new ToPromoCodeModelFunc();

    @Override
    public final PromoCodeModel call(PromoCode promoCode) {
        return new PromoCodeModel(promoCode);
    }
}
