/*
 * Turns each polling tick into an empty observable, so flatMap with the shared instance emits no
 * states for it.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle;

import kotlin.Unit;

import rx.Observable;
import rx.functions.Func1;

final class UnitToEmptyMapper<T, R> implements Func1<Unit, Observable<? extends MyVehicleState>> {
    static final UnitToEmptyMapper instance = new UnitToEmptyMapper();
    
    @Override
    public final Observable<? extends MyVehicleState> call(Unit unit) {
        return Observable.empty();
    }
}
