/*
 * Power supply kinds, kept under code shrinking so Gson can match their JSON names.
 */
package com.torvatec.chargenow.data.openinformer

import androidx.annotation.Keep

@Keep
enum class PowerType {
    DC, AC_1_PHASE, AC_3_PHASE
}
