/*
 * Ignores its Unit input and always returns the shared `DongleEvent` instance. The presenter maps
 * each polling stream item through it.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import kotlin.Unit;

import rx.functions.Func1;

final class ToDongleEvent<T, R> implements Func1<Unit, ConnectDongleState.DongleEvent> {
    public static final ToDongleEvent INSTANCE = new ToDongleEvent<>();

    @Override
    public final ConnectDongleState.DongleEvent call(Unit it) {
        return ConnectDongleState.DongleEvent.INSTANCE;
    }
}
