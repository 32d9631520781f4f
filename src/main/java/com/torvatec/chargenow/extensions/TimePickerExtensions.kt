package com.torvatec.chargenow.extensions

import android.widget.TimePicker
import org.threeten.bp.Duration

// The app's minimum SDK has TimePicker.hour and minute.
fun TimePicker.getHours(): Int = hour

fun TimePicker.getMinutes(): Int = minute

// Hours and minutes combined into one duration, in seconds.
fun TimePicker.getTime(): Long = Duration.ofHours(hour.toLong()).plusMinutes(minute.toLong()).seconds

/**
 * Leaves the minute unchanged.
 */
fun TimePicker.setHours(hours: Int) {
    hour = hours
}

fun TimePicker.setTime(hours: Int, minutes: Int) {
    hour = hours
    minute = minutes
}
