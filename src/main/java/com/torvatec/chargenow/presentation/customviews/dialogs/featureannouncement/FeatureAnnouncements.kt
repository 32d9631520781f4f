package com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement

import android.content.SharedPreferences

/**
 * Remembers in SharedPreferences which feature announcements the driver has closed, so the map
 * shows each of them until it is dismissed once.
 */
class FeatureAnnouncements(private val preferences: SharedPreferences) : FeatureAnnouncementViewModel {

    val isSetupVehicleDismissed: Boolean get() = preferences.getBoolean(SETUP_VEHICLE_DISMISSED, false)
    val isDongleConnectDismissed: Boolean get() = preferences.getBoolean(DONGLE_CONNECT_DISMISSED, false)

    override fun onSetupVehicleDismissed() = preferences.edit().putBoolean(SETUP_VEHICLE_DISMISSED, true).apply()

    override fun onDongleConnectDismissed() = preferences.edit().putBoolean(DONGLE_CONNECT_DISMISSED, true).apply()

    private companion object {
        const val SETUP_VEHICLE_DISMISSED = "SETUP_VEHICLE_ANNOUNCEMENT_DISMISSED"
        const val DONGLE_CONNECT_DISMISSED = "DONGLE_CONNECT_ANNOUNCEMENT_DISMISSED"
    }
}
