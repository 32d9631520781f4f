/*
 * Wraps each dongle connection state in a ShowDongleConnectionState view state, one for one; the
 * stateless INSTANCE can be shared by any stream that maps connection states.
 */
package com.torvatec.chargenow.presentation.views.vehicle.presenter;

import com.torvatec.chargenow.dongle.model.ConnectionState;

import rx.functions.Func1;

final class DongleStateMapper<T, R> implements Func1<ConnectionState, ViewState.ShowDongleConnectionState> {
    public static final DongleStateMapper INSTANCE = new DongleStateMapper();

    @Override
    public final ViewState.ShowDongleConnectionState call(ConnectionState connectionState) {
        return new ViewState.ShowDongleConnectionState(connectionState);
    }
}
