/*
 * Defers a charging-tariff lookup. On each subscription, call() fetches all tokens from the
 * repository and flatMaps them through OcpiTariffsFetcher, which reads the IDs and charge points
 * stored here.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.OcpiTariff;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;

final class OcpiTariffsCallable<V> implements Callable<Single<List<OcpiTariff>>> {
    final OpenInformerRepository repository;
    final String oemId;
    final String contractId;
    /**
     * This is a raw List; listStations supplies a List<String>, which is passed unchanged to
     * fetchOCPITariff.
     */
    final List chargePoints;

    @Override
    public final Single<List<OcpiTariff>> call() {
        return (OpenInformerRepository.getAccessService(repository)).getAllTokens().flatMap(new OcpiTariffsFetcher<>(this));
    }

    OcpiTariffsCallable(OpenInformerRepository repository, String oemId, String contractId, List chargePoints) {
        this.repository = repository;
        this.oemId = oemId;
        this.contractId = contractId;
        this.chargePoints = chargePoints;

    }
}
