/*
 * Wraps each dongle ConnectionState in a ShowDongleConnectionState view state. The presenter maps
 * its connection-state stream through the single shared instance.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle;

import com.torvatec.chargenow.dongle.model.ConnectionState;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class ConnectionStateMapper<T, R> implements Func1<ConnectionState, MyVehicleState.ShowDongleConnectionState> {
    static final ConnectionStateMapper instance = new ConnectionStateMapper();
    
    @Override
    public final MyVehicleState.ShowDongleConnectionState call(ConnectionState connectionState) {
        // Throws before wrapping if the emitted state is null, and reports it under the name "it".
        Intrinsics.checkNotNullExpressionValue(connectionState, "it");
        return new MyVehicleState.ShowDongleConnectionState(connectionState);
    }
}
