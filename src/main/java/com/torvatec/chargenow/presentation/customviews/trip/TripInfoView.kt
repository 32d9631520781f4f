/*
 * Trip summary header that inflates its layout once and is filled by setData from a RoutePlan.
 * setData formats plan values into text labels, shows the charge-duration label only for plans
 * with legs, and toggles two icons from hasChargingStop() and isReady. The private stop-count
 * helper picks between a plural resource and a fixed no-stops string.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.route.RoutePlan
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.digitalchargingsolutions.chargenow.mini.R

class TripInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.trip_info_view, this, true)
    }

    fun setData(trip: RoutePlan) {
        val totalDuration = (trip.batteryLevel).toNarrowText()
        val totalDistance = (trip.energyRange).toShortText()
        val drivingDuration = (trip.distance).toNarrowText()
        val chargingDuration = (trip.duration).toNarrowText()
        findViewById<TextView>(R.id.trip_total_duration).text = totalDuration
        findViewById<TextView>(R.id.trip_total_distance).text = "($totalDistance)"
        findViewById<TextView>(R.id.trip_driving_duration).text = drivingDuration
        val chargingDurationView = findViewById<TextView>(R.id.trip_charge_duration)
        chargingDurationView.text = chargingDuration
        // Visibility depends on legCount. For example, 0 hides the label and 2 shows it.
        chargingDurationView.visibility = if (trip.legCount > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.trip_stops).text = formatStopCount(trip.legCount)
        // The speed icon needs both a charging stop and a ready plan, while the invalid icon below
        // is shown exactly when the plan is not ready.
        findViewById<ImageView>(R.id.trip_ic_mod_speed).visibility =
            if (trip.hasChargingStop() && trip.isReady) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.trip_ic_invalid).visibility =
            if (trip.isReady) View.GONE else View.VISIBLE
    }

    /**
     * A zero count returns the fixed no-stops string. Any other value, including a negative one,
     * is passed as the quantity to the plural resource, so 3 selects that resource's plural form
     * for three.
     */
    private fun formatStopCount(stopCount: Int): String {
        return if (0 != stopCount) {
            ResourceHelper.getQuantityString(R.plurals.routing_count_of_stops, stopCount)
        } else {
            context.getString(R.string.trip_planner_no_stops)
        }
    }

}
