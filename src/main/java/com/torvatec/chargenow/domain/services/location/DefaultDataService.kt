/*
 * Turns location engine callbacks into an observable stream. Continuous updates and one-shot
 * last-location requests both feed the same BehaviorRelay, which replays the latest fix to each
 * new subscriber. Both entry points do nothing without location permission.
 */
package com.torvatec.chargenow.domain.services.location

import android.location.Location
import android.os.Looper
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.navigation.core.replay.ReplayLocationEngine
import com.torvatec.chargenow.location.DataService
import com.torvatec.chargenow.location.permission.LocationPermissionStatus
import com.jakewharton.rxrelay.BehaviorRelay
import rx.Observable

/** The replay engine's locations, once location permission is granted. */
class DefaultDataService(
    private val permissionService: LocationPermissionStatus,
    private val request: LocationEngineRequest,
    private val replayLocationEngine: ReplayLocationEngine
) : DataService {

    private val locationRelay = BehaviorRelay.create<Location>()
    /**
     * Stops the callback from being registered twice. Nothing here resets it, so once updates have
     * started, later calls return at once.
     */
    private var updating = false

    private val callback = object : LocationEngineCallback<LocationEngineResult> {
        override fun onSuccess(result: LocationEngineResult?) {
            // Drops results without a location, so the relay emits only real fixes.
            result?.lastLocation?.let { locationRelay.call(it) }
        }

        // Failures are ignored, so the relay neither errors nor completes and subscribers keep the
        // last value.
        override fun onFailure(exception: Exception) {
        }
    }

    override val location: Observable<Location> get() = locationRelay

    override fun startUpdates() {
        if (!permissionService.isGranted || updating) return
        updating = true
        // Callbacks run on the main looper's thread.
        replayLocationEngine.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    override fun requestLocation() {
        if (permissionService.isGranted) replayLocationEngine.getLastLocation(callback)
    }
}
