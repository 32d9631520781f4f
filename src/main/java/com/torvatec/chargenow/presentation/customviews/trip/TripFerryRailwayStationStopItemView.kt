/*
 * Station stop view with a start group, an end group and two alternative duration and distance
 * rows. Each setup method fills its labels and then makes its group visible, and neither method
 * hides a group again. bindTripStep uses the snapshot's isOnRoute flag to show either the warning
 * row or the plain row, and it hides the other. The formatter field is used only when filling the
 * warning row.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.digitalchargingsolutions.chargenow.mini.R

class TripFerryRailwayStationStopItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Each instance creates its own DisplayFormatter, and only the isOnRoute branch of
     * bindTripStep uses it.
     */
    private val formatter: QuantityFormatter = DisplayFormatter()

    init {
        LayoutInflater.from(context).inflate(R.layout.trip_ferry_railway_station_stop_item, this, true)
    }

    fun setupEndStationView(endStationName: String, transferTime: String, departBy: String) {
        findViewById<TextView>(R.id.ferry_railway_end_station_station_name).text = endStationName
        findViewById<TextView>(R.id.ferry_railway_end_station_depart_by_time).text = departBy
        // The transfer time is inserted into the formatted transfer-duration string resource
        // rather than shown raw.
        findViewById<TextView>(R.id.ferry_railway_end_station_transfer_text)
            .text = ResourceHelper.getFormattedString(
            R.string.trip_planner_transfer_duration, transferTime)
        // The end group stays hidden until this method is called.
        findViewById<Group>(R.id.ferry_railway_end_station_group).visibility = View.VISIBLE
    }

    fun setupStartStationView(arrivalTime: String, stationName: String) {
        findViewById<TextView>(R.id.ferry_railway_start_station_arrival_time).text = arrivalTime
        findViewById<TextView>(R.id.ferry_railway_start_station_station_name).text = stationName

        findViewById<Group>(R.id.ferry_railway_start_station_group).visibility = View.VISIBLE
    }

    fun bindTripStep(tripStopStep: ChargeStopSnapshot) {

        // When isOnRoute is true, the warning row receives three values. When it is false, the
        // plain row receives two values. Both branches set the visibility of both rows so that
        // only one of them shows.
        if (tripStopStep.isOnRoute) {
            findViewById<TripDurationDistanceWarningItem>(R.id.ferry_railway_trip_distance_duration_warning).apply {
                visibility = VISIBLE
            }
            findViewById<TripDurationDistanceItem>(R.id.ferry_railway_trip_distance_duration).visibility = GONE

            // The third value is distanceKm passed through formatSpeed, and it ends up in the
            // warning label.
            findViewById<TripDurationDistanceWarningItem>(R.id.ferry_railway_trip_distance_duration_warning).setData(
                tripStopStep.maxPower.toNarrowText(),
                tripStopStep.plugType.toShortText(),
                formatter.formatSpeed(tripStopStep.distanceKm)
            )
        } else {
            findViewById<TripDurationDistanceItem>(R.id.ferry_railway_trip_distance_duration).apply {
                visibility = VISIBLE
            }
            findViewById<TripDurationDistanceWarningItem>(R.id.ferry_railway_trip_distance_duration_warning).apply {
                visibility = GONE
            }

            findViewById<TripDurationDistanceItem>(R.id.ferry_railway_trip_distance_duration).setData(
                tripStopStep.maxPower.toNarrowText(),
                tripStopStep.plugType.toShortText()
            )
        }
    }
}
