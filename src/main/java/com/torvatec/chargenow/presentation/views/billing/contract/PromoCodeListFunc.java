/*
 * Turns one list of promo codes into one list of view models, wrapping each code in a
 * PromoCodeModel in the same order. An empty input emits an empty list. The untyped call casts its
 * argument to List and delegates.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.PromoCode;
import com.torvatec.chargenow.ui.openinformer.model.PromoCodeModel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class PromoCodeListFunc<T, R> implements Func1 {

    public static final PromoCodeListFunc INSTANCE = new PromoCodeListFunc();

    public final Observable<? extends List<PromoCodeModel>> call(List<PromoCode> promoCodeList) {
        return Observable.from(promoCodeList)
                .map(ToPromoCodeModelFunc.INSTANCE)
                .toList();
    }

    @Override
    public Object call(Object promoCodes) {
        return this.call((List) promoCodes);
    }
}
