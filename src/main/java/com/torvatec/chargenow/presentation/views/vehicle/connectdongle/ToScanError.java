/*
 * Ignores its Unit input and always returns the shared `ScanError` instance. The presenter maps
 * barcode-registration failure signals through it.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import kotlin.Unit;

import rx.functions.Func1;

final class ToScanError<T, R> implements Func1<Unit, ConnectDongleState.ScanError> {
    public static final ToScanError INSTANCE = new ToScanError<>();

    @Override
    public final ConnectDongleState.ScanError call(Unit it) {
        return ConnectDongleState.ScanError.INSTANCE;
    }
}
