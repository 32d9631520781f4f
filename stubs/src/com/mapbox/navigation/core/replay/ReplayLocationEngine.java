// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): a location engine that reports the replayer's location.
package com.mapbox.navigation.core.replay;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;

/**
 * Reports the replayer's location and fails until it plays.
 */
public class ReplayLocationEngine implements LocationEngine {
    private final MapboxReplayer replayer;

    public ReplayLocationEngine(MapboxReplayer replayer) {
        this.replayer = replayer;
    }

    @Override
    public void getLastLocation(LocationEngineCallback<LocationEngineResult> callback) {
        Location location = replayer.currentLocation();
        if (location == null) {
            callback.onFailure(new IllegalStateException("nothing replayed yet"));
        } else {
            callback.onSuccess(LocationEngineResult.create(location));
        }
    }

    @Override
    public void requestLocationUpdates(LocationEngineRequest request, LocationEngineCallback<LocationEngineResult> callback, Looper looper) {
        // Answers once, straight away, with the last location; no further updates follow and the
        // looper is ignored.
        getLastLocation(callback);
    }

    @Override
    public void requestLocationUpdates(LocationEngineRequest request, PendingIntent pendingIntent) {
    }

    @Override
    public void removeLocationUpdates(LocationEngineCallback<LocationEngineResult> callback) {
    }

    @Override
    public void removeLocationUpdates(PendingIntent pendingIntent) {
    }
}
