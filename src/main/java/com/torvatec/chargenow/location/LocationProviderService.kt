package com.torvatec.chargenow.location

import android.location.Location
import android.location.LocationManager
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem
import rx.Observable
import rx.Single

/** A source of locations that can be started and asked for the current one. */
interface LocationProvider {
    val location: Observable<Location>
    fun startUpdates()
    fun requestLocation()
}

/** Locations replayed along a route instead of the device's, for simulated navigation. */
interface DataService : LocationProvider

/** The driver's location while updates run, the last one known and the address there. */
interface LocationProviderService : LocationProvider {
    val lastLocation: Location?
    val isUpdating: Boolean
    val isLocationServicesEnabled: Boolean
    val currentAddress: Single<CurrentLocationSearchItem>
    fun stopUpdates()
    fun getLocationServicesEnabled(): Observable<Boolean>
}

/** Finds the system's location manager, if the device has one. */
interface LocationManagerResolver {
    fun resolve(): LocationManager?
}

/** The location manager resolver as the app's modules hand it on. */
interface ChargingSessionStore : LocationManagerResolver
