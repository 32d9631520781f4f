/*
 * Gives each of the four listed connection states a fixed case number from 1 to 4, independent of
 * the enum's own order. Any other constant stays 0 and falls to the default branch. Sizing the
 * array from `values().length` means adding constants cannot overflow it.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import com.torvatec.chargenow.dongle.model.ConnectionState;

// Maps each connection state to its case index in a switch over the state.
public final class ConnectionStateSwitchMap {
    /**
     * Indexed by ordinal, filled once when the class loads.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$domain$core$dongle$ConnectionState = new int[ConnectionState.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$domain$core$dongle$ConnectionState[ConnectionState.NotEstablished.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$domain$core$dongle$ConnectionState[ConnectionState.Active.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$domain$core$dongle$ConnectionState[ConnectionState.Inactive.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$domain$core$dongle$ConnectionState[ConnectionState.NotSupported.ordinal()] = 4;
    }
}
