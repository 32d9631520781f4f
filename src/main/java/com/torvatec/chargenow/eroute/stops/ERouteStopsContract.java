/*
 * Operations the e-route stop list needs: an event stream plus commands to clear, delete a stop by
 * position, reload, and navigate to a stop.
 */
package com.torvatec.chargenow.eroute.stops;

import com.torvatec.chargenow.searchitems.Waypoint;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface ERouteStopsContract {

    @NotNull
    Observable<ERouteEvent> observeEvents();

    void refresh();

    void deleteStop(int position);

    void requestReload();

    void navigateToStop(@NotNull Waypoint stop);
}
