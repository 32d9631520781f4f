/*
 * Ignores its Unit input and always returns the shared `Connecting` instance. It is used for
 * barcode registration results.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import kotlin.Unit;

import rx.functions.Func1;

final class ToConnecting<T, R> implements Func1<Unit, ConnectDongleState> {
    public static final ToConnecting INSTANCE = new ToConnecting<>();

    @Override
    public final ConnectDongleState call(Unit it) {
        return ConnectDongleState.Connecting.INSTANCE;
    }
}
