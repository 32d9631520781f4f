package com.torvatec.chargenow.extension

import com.ibm.icu.util.Calendar
import org.threeten.bp.Duration

// Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
fun Duration.toSeconds(): Long = toMillis() / 1000

var Calendar.timeInSeconds: Long
    get() = timeInMillis / 1000
    // Values beyond Long.MAX_VALUE / 1000 (about 9.2e15) wrap around when multiplied.
    set(value) {
        timeInMillis = value * 1000
    }

// Compares the date, month and year fields.
fun Calendar.isSameDate(other: Calendar): Boolean =
    get(Calendar.DATE) == other.get(Calendar.DATE) && get(Calendar.MONTH) == other.get(Calendar.MONTH) &&
        get(Calendar.YEAR) == other.get(Calendar.YEAR)
