/*
 * Defers a paged charging-transactions request. When a Single built from it is subscribed, call()
 * asks the repository's token source for all tokens and hands them to ChargingTransactionsFetcher,
 * which reads this object's fields to build the API call.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.account2.User;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;

final class ChargingTransactionsCallable<V> implements Callable<Single<List<ChargingData>>> {
    final OpenInformerRepository repository;
    final User user;
    /**
     * page and pageSize may be null; they are forwarded to the API call as they are.
     */
    final Integer page;
    final Integer pageSize;

    @Override
    public final Single<List<ChargingData>> call() {
        return (OpenInformerRepository.getAccessService(repository)).getAllTokens().flatMap(new ChargingTransactionsFetcher<>(this));
    }

    ChargingTransactionsCallable(OpenInformerRepository repository, User user, Integer page, Integer pageSize) {
        this.repository = repository;
        this.user = user;
        this.page = page;
        this.pageSize = pageSize;
    }
}
