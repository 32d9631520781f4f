/*
 * Adapts the gas station query API to RxJava 1. Each call converts the API's RxJava 2 Single with
 * RxJavaInterop and subscribes on the IO scheduler from SchedulerProvider. No observeOn is
 * applied, so callers choose the thread they observe on.
 */
package com.torvatec.chargenow.domain.services.gasstation;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.data.gasstationquery.GasStation;
import com.torvatec.chargenow.data.gasstationquery.GasStationList;
import com.torvatec.chargenow.data.gasstationquery.IGasStationQueryServiceApi;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import rx.Single;

/**
 * Reads the gas stations from the gas station query API on the IO scheduler.
 */
public final class GasStationServiceImpl implements GasStationService {

    @NotNull
    private final IGasStationQueryServiceApi gasStationApi;
    @NotNull
    private final SchedulerProvider schedulerProvider;

    public GasStationServiceImpl(@NotNull IGasStationQueryServiceApi gasStationApi, @NotNull SchedulerProvider schedulerProvider) {
        this.gasStationApi = gasStationApi;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    @NotNull
    public Single<List<GasStation>> getGasStations(double latitude, double longitude, double distance) {
        // Unwraps the items from GasStationList without filtering or sorting them. subscribeOn
        // moves the subscription to the API's Single onto the IO scheduler, and nothing happens
        // until the result is subscribed.
        return RxJavaInterop.toV1Single(this.gasStationApi.getGasStations(latitude, longitude, distance))
                .map(GasStationList::getItems)
                .subscribeOn(this.schedulerProvider.getIoScheduler());
    }

    @Override
    @NotNull
    public Single<GasStation> getGasStation(@NotNull String id) {
        // Follows the same path without a map, so the GasStation passes through as the API returns
        // it.
        return RxJavaInterop.toV1Single(this.gasStationApi.getGasStation(id))
                .subscribeOn(this.schedulerProvider.getIoScheduler());
    }
}
