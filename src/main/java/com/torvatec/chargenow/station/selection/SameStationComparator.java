/*
 * Equality test for distinctUntilChanged that treats two holders as the same selection when their
 * station names match, using null as the name of an absent station.
 */
package com.torvatec.chargenow.station.selection;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.chargepoint.StationHolder;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func2;

final class SameStationComparator<T1, T2, R> implements Func2<StationHolder, StationHolder, Boolean> {

    public static final SameStationComparator INSTANCE = new SameStationComparator();

    @Override
    public final Boolean call(StationHolder old, StationHolder new2) {
        ChargeLocation station = old.getStation();
        String oldName = station != null ? station.getName() : null;
        ChargeLocation station2 = new2.getStation();
        // Example: two stations both named A give true, so distinctUntilChanged drops the second.
        return Intrinsics.areEqual(oldName, station2 != null ? station2.getName() : null);
    }
}
