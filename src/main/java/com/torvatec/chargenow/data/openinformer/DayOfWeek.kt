package com.torvatec.chargenow.data.openinformer

import androidx.annotation.Keep
import m.c.a.d
import m.c.a.w.m_2
import java.util.Locale

@Keep
enum class DayOfWeek{
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY,
    FRIDAY, SATURDAY, SUNDAY;

    /**
     * The short name follows the device's default locale, so the text changes with the device
     * language and must not be stored or compared as a key.
     */
    fun getDay(): String {
        return when (this) {
            MONDAY -> d.MONDAY
            TUESDAY -> d.TUESDAY
            WEDNESDAY -> d.WEDNESDAY
            THURSDAY -> d.THURSDAY
            FRIDAY -> d.FRIDAY
            SATURDAY -> d.SATURDAY
            SUNDAY -> d.SUNDAY
        }.getDisplayName(m_2.SHORT, Locale.getDefault())
    }

}
