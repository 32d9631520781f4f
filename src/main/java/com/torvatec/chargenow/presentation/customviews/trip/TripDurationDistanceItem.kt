/*
 * Compact row view that inflates its own layout into itself and shows a duration label next to a
 * distance label. Callers push both strings through setData after construction.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.digitalchargingsolutions.chargenow.mini.R

class TripDurationDistanceItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this with attachToRoot true makes the inflated views children of this
        // LinearLayout, so the lookups in setData find them.
        LayoutInflater.from(context).inflate(R.layout.trip_duration_distance_item, this, true)
    }

    fun setData(durationText: String, distanceText: String) {
        findViewById<TextView>(R.id.trip_step_driving_duration)?.text = durationText
        // The distance is wrapped in parentheses, so "12 km" is shown as "(12 km)".
        findViewById<TextView>(R.id.trip_step_driving_distance).text = "($distanceText)"
    }

}
