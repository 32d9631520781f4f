/*
 * On any error from a tariff-details request, resumes with a Single holding the contract it was
 * built with. That contract stays in the list without tariff names applied.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.Contract;

import retrofit2.HttpException;

import rx.Single;
import rx.functions.Func1;

final class FallbackTariffFunc<T, R> implements Func1<Throwable, Single<? extends Contract>> {

    final Contract contract;

    @Override
    public final Single<? extends Contract> call(Throwable it) {
        if (it instanceof HttpException) {
            ((HttpException) it).code();
        }

        return Single.just(this.contract);
    }

    FallbackTariffFunc(Contract contract) {
        this.contract = contract;
    }
}
