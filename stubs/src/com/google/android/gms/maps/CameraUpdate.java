/* Stand-in for the Google Maps SDK's camera update (see GoogleMap): works out the new camera on a map. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition on(GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition positionOn(GoogleMap map) {
        return move.on(map);
    }
}
