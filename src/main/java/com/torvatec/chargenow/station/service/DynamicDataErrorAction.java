/*
 * Error callback given to the adapter's per-station detail load; it keeps the station that the
 * failed load was for, so the failure can be tied to that row.
 */
package com.torvatec.chargenow.station.service;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

import rx.functions.Action1;

final class DynamicDataErrorAction<T> implements Action1<Throwable> {
    final ChargeLocation station;

    @Override
    public final void call(Throwable t) {
        // The message is built but not used any further.
        String message = "Could not receive dynamic data for " + this.station + '.';
    }

    DynamicDataErrorAction(ChargeLocation station) {
        this.station = station;
    }
}
