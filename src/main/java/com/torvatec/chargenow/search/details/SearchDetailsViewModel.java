package com.torvatec.chargenow.search.details;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * View model for user interactions on {@link SearchDetailsFragment}.
 */
public interface SearchDetailsViewModel {

    /**
     * @return an Observable emitting events which are sent to the UI.
     */
    @NotNull
    Observable<SearchDetailsEvent> events();

    /**
     * Triggered when the user closes the search details.
     */
    void close();

    /**
     * Triggered when the user requests the nearest station to a given position.
     */
    void findNearestStation(@NotNull LatLng position);

    /**
     * Triggered when a given {@link ChargeLocation} has been selected.
     *
     * @param station selected charging station
     */
    void selectStation(@NotNull ChargeLocation station);
}
