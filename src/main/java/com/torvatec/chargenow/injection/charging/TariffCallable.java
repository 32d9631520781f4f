/*
 * Defers a tariff-name lookup. On each subscription, call() fetches all tokens from the repository
 * and flatMaps them through TariffFetcher, which reads the user, tariffId and currentLocale stored
 * here.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.account2.User;

import java.util.concurrent.Callable;

import rx.Single;

final class TariffCallable<V> implements Callable<Single<TariffLabel>> {
    final OpenInformerRepository repository;
    /**
     * TariffFetcher reads only the company code from this user.
     */
    final User user;
    final String tariffId;
    final String currentLocale;

    @Override
    public final Single<TariffLabel> call() {
        return (OpenInformerRepository.getAccessService(repository)).getAllTokens().flatMap(new TariffFetcher<>(this));
    }

    TariffCallable(OpenInformerRepository repository, User user, String tariffId, String currentLocale) {
        this.repository = repository;
        this.user = user;
        this.tariffId = tariffId;
        this.currentLocale = currentLocale;
    }
}
