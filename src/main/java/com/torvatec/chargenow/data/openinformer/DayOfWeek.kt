/*
 * An enum of weekdays whose getDay maps each constant to the matching threeten DayOfWeek and
 * returns its short display name in the default locale. The locale is read on every call, so a
 * locale change shows up on the next call; for example, MONDAY gives Mon under English.
 */
package com.torvatec.chargenow.data.openinformer

import androidx.annotation.Keep
import org.threeten.bp.DayOfWeek as WeekDay
import org.threeten.bp.format.TextStyle
import java.util.Locale

@Keep
enum class DayOfWeek{
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY,
    FRIDAY, SATURDAY, SUNDAY;

    fun getDay(): String {
        return when (this) {
            MONDAY -> WeekDay.MONDAY
            TUESDAY -> WeekDay.TUESDAY
            WEDNESDAY -> WeekDay.WEDNESDAY
            THURSDAY -> WeekDay.THURSDAY
            FRIDAY -> WeekDay.FRIDAY
            SATURDAY -> WeekDay.SATURDAY
            SUNDAY -> WeekDay.SUNDAY
        }.getDisplayName(TextStyle.SHORT, Locale.getDefault())
    }

}
