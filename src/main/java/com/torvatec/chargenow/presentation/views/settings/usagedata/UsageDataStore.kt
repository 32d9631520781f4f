package com.torvatec.chargenow.presentation.views.settings.usagedata

/** Whether the driver allows usage data to be tracked. */
interface UsageDataStore {
    fun setUsageTracking(enabled: Boolean)
    fun isUsageTracking(): Boolean
}
