/*
 * Maps a charge location to its map coordinates. The presenter uses it to turn a navigation
 * request into the selected station's position.
 */
package com.torvatec.chargenow.station.selection;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.google.android.gms.maps.model.LatLng;

import rx.functions.Func1;

final class StationPositionMapper<T, R> implements Func1<ChargeLocation, LatLng> {

    public static final StationPositionMapper INSTANCE = new StationPositionMapper();

    @Override
    public final LatLng call(ChargeLocation it) {
        return it.getLocation();
    }
}
