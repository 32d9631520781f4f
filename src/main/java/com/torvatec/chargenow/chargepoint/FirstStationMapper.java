/*
 * Unwraps the one-element station list from fetchDynamicData for fetchDynamicStation.
 */
package com.torvatec.chargenow.chargepoint;

import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class FirstStationMapper<T, R> implements Func1<List<? extends ChargeLocation>, ChargeLocation> {
    public static final FirstStationMapper INSTANCE = new FirstStationMapper();

    @Override
    public final ChargeLocation call(List<? extends ChargeLocation> stations) {
        // An empty list, such as one for a station that is neither a gas station nor a pool
        // location, makes first throw NoSuchElementException.
        return CollectionsKt.first(stations);
    }
}
