package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.PromoCode;

import java.util.List;

import rx.functions.Func1;

/**
 * Identity mapping on the promo-code list; the raw Func1 accepts any Object and casts it to List.
 */
final class PromoCodesLogger<T, R> implements Func1 {
    public static final PromoCodesLogger instance;

    // Builds a log message that is not written anywhere; the list passes through unchanged.
    public final List<PromoCode> logPromoCodes(List<PromoCode> promoCodes) {
        String str = "Promo codes: " + promoCodes;
        return promoCodes;
    }

    static {
        instance = new PromoCodesLogger();
    }
    @Override
    public Object call(Object it) {
        return logPromoCodes((List) it);
    }
}
