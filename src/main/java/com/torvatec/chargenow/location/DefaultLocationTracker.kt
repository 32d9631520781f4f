/*
 * Tracks the device position through the fused location client and republishes each fix through a
 * relay that keeps the latest value. A one-shot request reads the client's cached last location.
 * Continuous updates register a callback whose results go through the same null-filtering emit
 * step, and whether that callback is stored is what marks updates as running. Each one-shot
 * request also checks whether a non-passive provider is enabled and pushes any change to a second
 * relay. The current address is built by reverse-geocoding the kept fix on the IO scheduler.
 */
package com.torvatec.chargenow.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import androidx.core.os.ConfigurationCompat
import com.torvatec.chargenow.data.error.LocationUnavailableException
import com.torvatec.chargenow.location.permission.LocationPermissionStatus
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay.BehaviorRelay
import java.util.Locale
import rx.Observable
import rx.Single

class DefaultLocationTracker(private val context: Context,
                             private val locationManagerResolver: LocationManagerResolver,
                             private val permissionService: LocationPermissionStatus,
                             private val locationProviderClient: FusedLocationProviderClient,
                             private val locationRequest: LocationRequest,
                             private val schedulerProvider: SchedulerProvider) : LocationProviderService {

    /**
     * Because the relay keeps its last value, lastLocation can read it and new subscribers get it
     * at once; nulls never reach it because emitLocation drops them.
     */
    private val locationRelay = BehaviorRelay.create<Location>()
    /**
     * Stays empty until the first requestLocation, so isLocationServicesEnabled reports false
     * until then.
     */
    private val areLocationServicesEnabledRelay = BehaviorRelay.create<Boolean>()
    /**
     * Set only between startUpdates and stopUpdates; isUpdating and the result filter both depend
     * on it.
     */
    private var locationCallback: LocationCallback? = null

    override val location: Observable<Location>
        get() = locationRelay

    override val lastLocation: Location?
        get() = locationRelay.value

    override val isUpdating: Boolean
        get() = locationCallback != null

    @SuppressLint("MissingPermission")
    override fun requestLocation() {
        // Without permission this returns silently, and neither relay changes.
        if (!permissionService.isGranted) {
            return
        }
        updateLocationServicesState()
        // The cached fix can be null, for example before any fix exists; emitLocation then emits
        // nothing.
        locationProviderClient.lastLocation
            .addOnSuccessListener { location -> handleLocation(location) }
    }

    @SuppressLint("MissingPermission")
    override fun startUpdates() {
        if (!permissionService.isGranted) {
            return
        }

        // Prevents registering a second callback, since stopUpdates removes only the stored one.
        if (locationCallback != null) {
            return
        }

        // Subscribers get the cached fix before the first periodic update arrives, and the
        // services state is refreshed.
        requestLocation()

        locationCallback = createLocationCallback()
        locationProviderClient.requestLocationUpdates(locationRequest, locationCallback!!, null)
    }

    override fun stopUpdates() {
        if (isUpdating) {
            locationProviderClient.removeLocationUpdates(locationCallback!!)
            // Clearing the callback makes late results ignored and lets startUpdates register
            // again.
            this.locationCallback = null
        }
    }

    override val isLocationServicesEnabled: Boolean
        get() = areLocationServicesEnabledRelay.value ?: false

    override val currentAddress: Single<CurrentLocationSearchItem>
        get() = Single.fromCallable {
            // Fails the Single when no fix has been emitted yet.
            val location = lastLocation ?: throw LocationUnavailableException()
            val latLng = LatLng(location.latitude, location.longitude)

            // Without a geocoded address, fall back to the coordinates cut to two decimals
            val country = Geocoder(context, ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                .firstOrNull()?.getAddressLine(0)
                ?: "${latLng.latitude.toString().let { it.substring(0, minOf(it.length, it.indexOf(".") + 3)) }}, ${latLng.longitude.toString().let { it.substring(0, minOf(it.length, it.indexOf(".") + 3)) }}"

            // The label is the first address line or truncated coordinates: 52.123456 has its dot
            // at index 2, so the substring ends at 5 and gives "52.12".
            CurrentLocationSearchItem(country, latLng)
        }.subscribeOn(schedulerProvider.getIoScheduler())

    override fun getLocationServicesEnabled(): Observable<Boolean> {
        return areLocationServicesEnabledRelay
    }

    private fun handleLocation(location: Location?) {
        emitLocation(location)
    }

    private fun isLocationProviderAvailable(): Boolean {
        // A null manager or no enabled provider gives false, and "passive" also counts as
        // unavailable.
        return locationManagerResolver.resolve()
            ?.getBestProvider(Criteria(), true)
            ?.takeIf { bestProvider: String? -> bestProvider != "passive" } != null
    }

    private fun createLocationCallback(): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                handleLocationResult(result)
            }

            override fun onLocationAvailability(availability: LocationAvailability?) {
            }
        }
    }

    private fun handleLocationResult(result: LocationResult?) {
        dispatchLocationResult(result)
    }

    private fun dispatchLocationResult(result: LocationResult?) {
        // Drops results delivered after stopUpdates cleared the callback.
        if (isUpdating) {
            emitLocation(result!!.lastLocation)
        }
    }

    private fun emitLocation(location: Location?) {
        location ?: return
        locationRelay.call(location)
    }

    private fun updateLocationServicesState() {
        // The value is pushed only when it differs from the stored one, so subscribers see changes
        // only; the first call always pushes because the relay starts empty.
        isLocationProviderAvailable()
            .takeIf { locationServicesAvailable -> locationServicesAvailable != areLocationServicesEnabledRelay.value }
            ?.apply { areLocationServicesEnabledRelay.call(this) }
    }
}
