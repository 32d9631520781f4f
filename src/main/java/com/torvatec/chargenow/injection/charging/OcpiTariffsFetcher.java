/*
 * Maps the tokens from OcpiTariffsCallable onto the fetchOCPITariff request, adding the callable's
 * oemId, contractId and charge-point list. It returns an RxJava 1 Single subscribed on the IO
 * scheduler.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.OcpiTariff;
import com.torvatec.chargenow.authorization.TokenSource;

import java.util.List;

import rx.Single;
import rx.functions.Func1;

final class OcpiTariffsFetcher<T, R> implements Func1<TokenSource.AllTokens, Single<? extends List<OcpiTariff>>> {
    final OcpiTariffsCallable callable;

    @Override
    public final Single<? extends List<OcpiTariff>> call(TokenSource.AllTokens it) {
        // subscribeOn is applied after toV1Single, so the request starts on the IO scheduler
        // whichever thread delivered the tokens.
        return hu.akarnokd.rxjava.interop.RxJavaInterop
                .toV1Single(OpenInformerRepository.getOpenInformerApi(callable.repository)
                        .fetchOCPITariff(
                                it.getOemSubscriptionKey(),
                                it.getDcsAuthToken(),
                                it.getOemAuthToken(),
                                callable.oemId,
                                callable.contractId,
                                callable.chargePoints)).subscribeOn(OpenInformerRepository.getSchedulerProvider(callable.repository).getIoScheduler());
    }

    OcpiTariffsFetcher(OcpiTariffsCallable callable) {
        this.callable = callable;
    }
}
