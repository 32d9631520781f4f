/*
 * Ignores its Unit input and always returns the shared `ConnectError` instance. The presenter maps
 * connect-failure signals through it.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import kotlin.Unit;

import rx.functions.Func1;

final class ToConnectError<T, R> implements Func1<Unit, ConnectDongleState.ConnectError> {
    public static final ToConnectError INSTANCE = new ToConnectError<>();

    @Override
    public final ConnectDongleState.ConnectError call(Unit it) {
        return ConnectDongleState.ConnectError.INSTANCE;
    }
}
