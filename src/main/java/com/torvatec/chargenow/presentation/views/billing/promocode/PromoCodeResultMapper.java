/*
 * Turns a validity flag into the matching PromoCodeResult singleton; one shared INSTANCE serves as
 * the map function.
 */
package com.torvatec.chargenow.presentation.views.billing.promocode;

import rx.functions.Func1;

final class PromoCodeResultMapper<T, R> implements Func1<Boolean, PromoCodeResult> {
    public static final PromoCodeResultMapper INSTANCE = new PromoCodeResultMapper();

    @Override
    public final PromoCodeResult call(Boolean valid) {
        // A null flag throws NullPointerException on unboxing rather than mapping to Invalid.
        if (valid.booleanValue()) {
            return PromoCodeResult.Valid.INSTANCE;
        }
        return PromoCodeResult.Invalid.INSTANCE;
    }
}
