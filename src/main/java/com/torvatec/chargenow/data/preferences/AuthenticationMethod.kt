/*
 * Stores the app's on/off settings, an alert counter, the developer switches and two zoom values
 * in one SharedPreferences. Each getter reads its own key with a fixed default. Each setter writes
 * that key through apply, so values persist across starts without blocking the caller. The
 * interface only joins two persistence contracts into one type for this class to implement.
 */
package com.torvatec.chargenow.data.preferences

import android.content.SharedPreferences
import com.torvatec.chargenow.persistence.debug.DebugSettingsPersistence
import com.torvatec.chargenow.storage.prefs.SharedPrefsPersistence

/**
 * The app's own flags as the preferences module hands them on: the one-time screens and hints,
 * the navigation options and the developer settings.
 */
interface AuthenticationMethod : SharedPrefsPersistence, DebugSettingsPersistence

/** Keeps the flags in the SharedPreferences it is given, each under a key of its own. */
class SharedPreferencesAuthenticationMethod(private val preferences: SharedPreferences) : AuthenticationMethod {

    /**
     * Returns the default when the key has never been written, or after resetSettings cleared it.
     */
    private fun flag(key: String, default: Boolean) = preferences.getBoolean(key, default)

    /**
     * apply commits asynchronously, yet later reads in the same process see the new value
     * immediately.
     */
    private fun set(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * The flags from ALERT through BLUETOOTH default to true, so a fresh install starts with them
     * on.
     */
    override fun isAlertEnabled() = flag(ALERT, true)
    override fun setAlertEnabled(value: Boolean) = set(ALERT, value)
    override fun isLocationEnabled() = flag(LOCATION, true)
    override fun setLocationEnabled(value: Boolean) = set(LOCATION, value)
    override fun isNavigationEnabled() = flag(NAVIGATION, true)
    override fun setNavigationEnabled(value: Boolean) = set(NAVIGATION, value)
    override fun isSoundEnabled() = flag(SOUND, true)
    override fun setSoundEnabled(value: Boolean) = set(SOUND, value)
    override fun isBluetoothEnabled() = flag(BLUETOOTH, true)
    override fun setBluetoothEnabled(value: Boolean) = set(BLUETOOTH, value)
    /**
     * This class has no setter for BLUETOOTH_CONNECTED, so here it reads false until that key is
     * written into the same preferences.
     */
    override fun isBluetoothConnected() = flag(BLUETOOTH_CONNECTED, false)
    override fun setVibrationEnabled(value: Boolean) = set(VIBRATION, value)
    /**
     * Starts at 0, and within this class it changes only through setAlertCount.
     */
    override fun getAlertCount() = preferences.getInt(ALERT_COUNT, 0)
    override fun setAlertCount(value: Int) = preferences.edit().putInt(ALERT_COUNT, value).apply()

    /** Every flag back to its first-run value. */
    override fun resetSettings() = preferences.edit().clear().apply()

    /**
     * Tracking and route simulation default to false, unlike the user flags above.
     */
    override fun isTrackingEnabled() = flag(TRACKING, false)
    override fun setTrackingEnabled(enabled: Boolean) = set(TRACKING, enabled)
    override fun isRouteSimulationEnabled() = flag(ROUTE_SIMULATION, false)
    override fun setRouteSimulationEnabled(enabled: Boolean) = set(ROUTE_SIMULATION, enabled)
    /**
     * Both zoom getters return 0f until a value has been stored.
     */
    override fun getZoomLevel() = preferences.getFloat(ZOOM_LEVEL, 0f)
    override fun setZoomLevel(zoomLevel: Float) = preferences.edit().putFloat(ZOOM_LEVEL, zoomLevel).apply()
    override fun getMaxZoom() = preferences.getFloat(MAX_ZOOM, 0f)
    override fun setMaxZoom(maxZoom: Float) = preferences.edit().putFloat(MAX_ZOOM, maxZoom).apply()

    /**
     * These strings are the keys saved on the device, so renaming one leaves values stored under
     * the old name unread.
     */
    private companion object {
        const val ALERT = "ALERT_ENABLED"
        const val LOCATION = "LOCATION_ENABLED"
        const val NAVIGATION = "NAVIGATION_ENABLED"
        const val SOUND = "SOUND_ENABLED"
        const val BLUETOOTH = "BLUETOOTH_ENABLED"
        const val BLUETOOTH_CONNECTED = "BLUETOOTH_CONNECTED"
        const val VIBRATION = "VIBRATION_ENABLED"
        const val ALERT_COUNT = "ALERT_COUNT"
        const val TRACKING = "TRACKING_ENABLED"
        const val ROUTE_SIMULATION = "ROUTE_SIMULATION_ENABLED"
        const val ZOOM_LEVEL = "ZOOM_LEVEL"
        const val MAX_ZOOM = "MAX_ZOOM"
    }
}
