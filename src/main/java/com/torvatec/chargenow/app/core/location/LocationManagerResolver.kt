/*
 * Looks up the platform LocationManager from the given Context on each resolve call, and returns
 * null when the system supplies none.
 */
package com.torvatec.chargenow.app.core.location

import android.content.Context
import android.location.LocationManager
import com.torvatec.chargenow.location.ChargingSessionStore

class LocationManagerResolver(private val context: Context) : ChargingSessionStore {
    override fun resolve(): LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
}
