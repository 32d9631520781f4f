/*
 * Extracts the station from a holder and throws NullPointerException when it is absent. The
 * presenter runs it only after HasStationFilter has passed holders that have a station.
 */
package com.torvatec.chargenow.station.selection;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.chargepoint.StationHolder;

import java.util.Objects;

import rx.functions.Func1;

final class OptionalStationUnwrapper<T, R> implements Func1<StationHolder, ChargeLocation> {

    public static final OptionalStationUnwrapper INSTANCE = new OptionalStationUnwrapper();

    @Override
    public final ChargeLocation call(StationHolder it) {
        return Objects.requireNonNull(it.getStation());
    }
}
