/*
 * Error fallback for the promo-code state stream: any throwable becomes a PromoCodes state with an
 * empty list, after which that stream ends.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class EmptyPromoCodesFunc<T, R> implements Func1<Throwable, ContractState.PromoCodes> {

    public static final EmptyPromoCodesFunc INSTANCE = new EmptyPromoCodesFunc();

    @Override
    public final ContractState.PromoCodes call(Throwable it) {
        return new ContractState.PromoCodes(CollectionsKt.emptyList());
    }
}
