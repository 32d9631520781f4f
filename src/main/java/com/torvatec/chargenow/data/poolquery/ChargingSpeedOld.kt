/*
 * Charging speed categories that FilterCriteriaOld selects from the filter radius.
 */
package com.torvatec.chargenow.data.poolquery

import androidx.annotation.Keep

@Keep
internal enum class ChargingSpeedOld {
    STANDARD_SPEED,
    MID_ACCELERATED,
    ACCELERATED,
    FAST,
    UNMAPPED,
    UNKNOWN
}
