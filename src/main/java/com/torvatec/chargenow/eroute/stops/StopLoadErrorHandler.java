/*
 * Error callback for a stop's live pool fetch; it holds the failed waypoint and consumes the error
 * so RxJava does not raise it as unhandled.
 */
package com.torvatec.chargenow.eroute.stops;

import com.torvatec.chargenow.searchitems.Waypoint;

import rx.functions.Action1;

final class StopLoadErrorHandler<T> implements Action1<Throwable> {
    final Waypoint stop;

    @Override
    public final void call(Throwable throwable) {
        String message = "Could not receive dynamic data for " + this.stop.getFillingStationId() + '.';
    }

    StopLoadErrorHandler(Waypoint stop) {
        this.stop = stop;
    }
}
