/*
 * Turns one emitted list of gas stations into an Observable that emits each station separately.
 * The flatMap in fetchGasStations can then convert them one by one and regroup them with toList.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.gasstationquery.GasStation;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable<T, R> implements Func1<List<? extends GasStation>, Observable<? extends GasStation>> {
    public static final ListToObservable INSTANCE = new ListToObservable();

    @NotNull
    public final Observable<? extends GasStation> call(List<? extends GasStation> gasStations) {
        return Observable.from(gasStations);
    }
}
