/*
 * Declares an asynchronous lookup that takes a list of pool ids and yields pricing data keyed by
 * connector phase type.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.poolquery.Connector;
import com.torvatec.chargenow.ui.openinformer.model.PricingDataModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Single;

public interface PoolStatusService {
    @NotNull
    Single<Map<Connector.PhaseType, PricingDataModel>> getPoolStatuses(@NotNull List<String> poolIds);
}
