/*
 * Turns a station list into a list state: an empty list gives the shared Empty instance, any other
 * list gives Loaded wrapping that list.
 */
package com.torvatec.chargenow.station.service;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

import java.util.List;

import rx.functions.Func1;

final class NearbyStationsMapper<T, R> implements Func1<List<? extends ChargeLocation>, StationListState> {
    public static final NearbyStationsMapper INSTANCE = new NearbyStationsMapper();

    @Override
    public final StationListState call(List<? extends ChargeLocation> it) {
        return it.isEmpty() ? StationListState.Empty.INSTANCE : new StationListState.Loaded(it);
    }
}
