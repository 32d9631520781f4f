/*
 * Wraps each gas station from the gas-station query in a GasStationLocation, so that it can share
 * one ChargeLocation list with pool locations.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.gasstationquery.GasStation;

import org.jetbrains.annotations.NotNull;

import rx.functions.Func1;

final class GasStationToStation<T, R> implements Func1<GasStation, ChargeLocation> {
    public static final GasStationToStation INSTANCE = new GasStationToStation();

    @NotNull
    public final ChargeLocation call(GasStation gasStation) {
        return new ChargeLocation.GasStationLocation(gasStation);
    }
}
