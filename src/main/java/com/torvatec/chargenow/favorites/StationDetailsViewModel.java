/*
 * Extends StationActions with a stream of StationDetailsAction events that the details screen
 * subscribes to while resumed.
 */
package com.torvatec.chargenow.favorites;

import com.torvatec.chargenow.station.selection.StationActions;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface StationDetailsViewModel extends StationActions {

    @NotNull
    Observable<StationDetailsAction> observeActions();

}
