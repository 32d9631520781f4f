/*
 * Works like the plain duration and distance row but adds a third warning label. setData fills all
 * three labels in one call after the layout has been inflated.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.digitalchargingsolutions.chargenow.mini.R

class TripDurationDistanceWarningItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching the inflated layout to this view lets setData look up its labels directly.
        LayoutInflater.from(context).inflate(R.layout.trip_duration_distance_warning_item, this, true)
    }

    fun setData(durationText: String, distanceText: String, maxSpeedText: String) {
        findViewById<TextView>(R.id.trip_step_driving_duration)?.text = durationText
        findViewById<TextView>(R.id.trip_step_driving_distance).text = "($distanceText)"
        // The third argument is copied into the warning label unchanged.
        findViewById<TextView>(R.id.trip_step_warning).text = maxSpeedText
    }

}
