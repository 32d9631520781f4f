/*
 * Turns the tokens fetched by ChargingTransactionsCallable into the charging-transactions request.
 * It combines the three tokens with the user's company code and user ID and the callable's page
 * settings, and returns the result as an RxJava 1 Single.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.authorization.TokenSource;

import java.util.List;

import rx.Single;
import rx.functions.Func1;

final class ChargingTransactionsFetcher<T, R> implements Func1<TokenSource.AllTokens, Single<? extends List<ChargingData>>> {
    final ChargingTransactionsCallable callable;

    @Override
    public final Single<? extends List<ChargingData>> call(TokenSource.AllTokens it) {
        // toV1Single converts the interop Single, and subscribeOn moves the request onto the IO
        // scheduler, so the network call does not run on the thread that emitted the tokens.
        return hu.akarnokd.rxjava.interop.RxJavaInterop
                .toV1Single(OpenInformerRepository.getOpenInformerApi(callable.repository)
                        .getChargingDataTransactions(
                                it.getOemSubscriptionKey(),
                                it.getDcsAuthToken(),
                                it.getOemAuthToken(),
                                callable.user.getCompanyCode(),
                                callable.user.getUserId(),
                                callable.page, callable.pageSize)).subscribeOn(OpenInformerRepository.getSchedulerProvider(callable.repository).getIoScheduler());
    }

    ChargingTransactionsFetcher(ChargingTransactionsCallable callable) {
        this.callable = callable;
    }
}
