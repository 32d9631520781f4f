/*
 * Builds the tariff-name request from the tokens and the fields of its TariffCallable, and returns
 * it as an RxJava 1 Single subscribed on the IO scheduler.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.authorization.TokenSource;

import rx.Single;
import rx.functions.Func1;

final class TariffFetcher<T, R> implements Func1<TokenSource.AllTokens, Single<? extends TariffLabel>> {
    final TariffCallable callable;

    @Override
    public final Single<? extends TariffLabel> call(TokenSource.AllTokens it) {
        // The three tokens come first in a fixed order (subscription key, DCS auth token, OEM auth
        // token), followed by company code, tariffId and locale. This order must match
        // getTariffName's parameters.
        return hu.akarnokd.rxjava.interop.RxJavaInterop
                .toV1Single(OpenInformerRepository.getOpenInformerApi(callable.repository)
                        .getTariffName(
                                it.getOemSubscriptionKey(),
                                it.getDcsAuthToken(),
                                it.getOemAuthToken(),
                                callable.user.getCompanyCode(),
                                callable.tariffId,
                                callable.currentLocale)).subscribeOn(OpenInformerRepository.getSchedulerProvider(callable.repository).getIoScheduler());
    }

    TariffFetcher(TariffCallable callable) {
        this.callable = callable;
    }
}
