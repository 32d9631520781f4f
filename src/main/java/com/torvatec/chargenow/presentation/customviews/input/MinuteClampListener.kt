/*
 * A single stateless listener instance, so any number of pickers can share it.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.widget.TimePicker
import com.torvatec.chargenow.extensions.setTime

/**
 * Enforces a 10 minutes minimum duration.
 */
internal object MinuteClampListener : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(picker: TimePicker, hours: Int, minutes: Int) {
        // Example: 0:05 becomes 0:10, while 1:05 is kept.
        if (hours == 0 && minutes < 10) {
            picker.setTime(0, 10)
        }
    }
}
