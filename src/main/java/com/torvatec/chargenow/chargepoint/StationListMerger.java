/*
 * Combines the gas-station list and the pool list that fetchStations zips together into one list,
 * with gas stations first and pools after them.
 */
package com.torvatec.chargenow.chargepoint;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.functions.Func2;

final class StationListMerger<T1, T2, R> implements Func2<List<? extends ChargeLocation>, List<? extends ChargeLocation>, List<ChargeLocation>> {
    public static final StationListMerger INSTANCE = new StationListMerger();

    @NotNull
    public final List<ChargeLocation> call(List<? extends ChargeLocation> gasStations, List<? extends ChargeLocation> pools) {
        List<ChargeLocation> allStations = new ArrayList<>();
        allStations.addAll(gasStations);
        allStations.addAll(pools);
        // Hands back the result of Kotlin's toList rather than the working ArrayList, so callers
        // never hold the list that was filled here.
        return CollectionsKt.toList(allStations);
    }
}
