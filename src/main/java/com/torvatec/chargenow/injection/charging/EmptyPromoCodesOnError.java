/*
 * Error fallback for the promo-code fetch: any Throwable becomes an empty list, so a failed
 * request looks the same as an account with no promo codes.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.PromoCode;

import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class EmptyPromoCodesOnError<T, R> implements Func1<Throwable, List<? extends PromoCode>> {
    public static final EmptyPromoCodesOnError instance;

    @Override
    public final List<PromoCode> call(Throwable error) {
        return CollectionsKt.emptyList();
    }

    static {
        instance = new EmptyPromoCodesOnError();
    }
}
