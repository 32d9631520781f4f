/*
 * Ignores its Unit input and always returns the shared `Connected` instance. It is used for
 * telemetry refresh results.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import kotlin.Unit;

import rx.functions.Func1;

final class ToConnected<T, R> implements Func1<Unit, ConnectDongleState> {
    public static final ToConnected INSTANCE = new ToConnected<>();

    @Override
    public final ConnectDongleState call(Unit it) {
        return ConnectDongleState.Connected.INSTANCE;
    }
}
