/*
 * Immutable holder for one ChargeLocation that may be null.
 */
package com.torvatec.chargenow.chargepoint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class StationHolder {
    @Nullable
    private final ChargeLocation station;

    @Nullable
    public final ChargeLocation getStation() {
        return this.station;
    }

    public StationHolder(@Nullable ChargeLocation station) {
        this.station = station;
    }

    // default-argument constructor: bit 0 of the mask makes the station null
    public StationHolder(ChargeLocation station, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : station);
    }

    public StationHolder() {
        // Mask 1 selects the null default, so the no-argument constructor yields a holder with no
        // station.
        this(null, 1, null);
    }
}
