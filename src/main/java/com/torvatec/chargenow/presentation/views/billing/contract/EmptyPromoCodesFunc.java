package com.torvatec.chargenow.presentation.views.billing.contract;

import kotlin.b0.k_2;

import rx.functions.Func1;

/**
 * Any promo code failure shows as a PromoCodes state with the fallback list instead of an error.
 */
final class EmptyPromoCodesFunc<T, R> implements Func1<Throwable, ContractState.PromoCodes> {

    public static final EmptyPromoCodesFunc INSTANCE = new EmptyPromoCodesFunc();

    @Override
    public final ContractState.PromoCodes call(Throwable it) {
        return new ContractState.PromoCodes(k_2.f());
    }
}
