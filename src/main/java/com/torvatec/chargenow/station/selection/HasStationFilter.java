/*
 * Predicate that passes only holders whose station is present, so the presenter drops selection
 * events that carry no station.
 */
package com.torvatec.chargenow.station.selection;

import com.torvatec.chargenow.chargepoint.StationHolder;

import rx.functions.Func1;

final class HasStationFilter<T, R> implements Func1<StationHolder, Boolean> {
    public static final HasStationFilter INSTANCE = new HasStationFilter();

    @Override
    public final Boolean call(StationHolder it) {
        return it.getStation() != null;
    }
}
