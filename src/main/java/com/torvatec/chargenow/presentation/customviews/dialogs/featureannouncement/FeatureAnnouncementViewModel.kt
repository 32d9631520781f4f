package com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement

/** Told when the driver closes one of the feature announcements. */
interface FeatureAnnouncementViewModel {
    fun onSetupVehicleDismissed()
    fun onDongleConnectDismissed()
}
