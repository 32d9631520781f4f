/*
 * List row for one route stop that holds both a charger view and a ferry or railway station view,
 * and shows exactly one of them. setupChargerView shows the charger view and hides the station
 * view, and setupStationsView does the reverse, so rebinding a reused row never leaves both
 * visible. Both setup methods install click listeners that report the given snapshot and list
 * index back to the caller's lambda. setIcon only sets the marker image and can be called
 * independently of either setup.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.torvatec.chargenow.app.config.CountHolder
import com.torvatec.chargenow.extension.timeInSeconds
import com.torvatec.chargenow.extensions.toNarrowText
import com.digitalchargingsolutions.chargenow.mini.R

class TripERouteStopListItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.trip_e_route_stop_list_item, this, true)
    }

    fun setIcon(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.trip_step_marker).setImageBitmap(bitmap)
    }

    fun setupChargerView(
        tripStopStep: ChargeStopSnapshot,
        amenityCategories: List<AmenityCategory>,
        onClick: (tripStopStep: ChargeStopSnapshot, index: Int) -> Unit,
        index: Int
    ) {

        // The charger view receives the stop data and the amenity categories before it is made
        // visible.
        val tripStopView = findViewById<TripStopItemView>(R.id.trip_e_route_trip_stop)
        tripStopView.setData(tripStopStep)
        tripStopView.setAmenityCategories(amenityCategories)
        tripStopView.visibility = View.VISIBLE

        val ferryRailwayStationStopItemView =
            findViewById<TripFerryRailwayStationStopItemView>(R.id.trip_e_route_ferry_start_station)
        // The station view is hidden in case this row was previously bound as a station row.
        ferryRailwayStationStopItemView.visibility = View.GONE

        // The listener captures this call's snapshot and index, so a later rebind replaces it with
        // the new values.
        tripStopView.setOnClickListener {
            onClick.invoke(tripStopStep, index)
        }
    }

    fun setupStationsView(
        startStation: ChargeStopSnapshot,
        endStationStep: ChargeStopSnapshot?,
        onClick: (tripStopStep: ChargeStopSnapshot, index: Int) -> Unit,
        index: Int
    ) {

        val ferryRailwayStationStopItemView =
            findViewById<TripFerryRailwayStationStopItemView>(R.id.trip_e_route_ferry_start_station)

        // The start labels are filled from the start snapshot's stopName and vehicleModel.
        ferryRailwayStationStopItemView.setupStartStationView(startStation.stopName, startStation.vehicleModel)
        findViewById<View>(R.id.ferry_railway_start_station_click_area).setOnClickListener {
            onClick.invoke(startStation, index)
        }
        // The end-station labels and their click listener are set only when an end step exists and
        // its isHeated flag is true. Otherwise this call leaves them untouched.
        if (endStationStep != null && endStationStep.isHeated) {
            // The transfer is the end step's departure time minus the start's arrival time. For
            // example, values 5400 and 3600 give 1800, which is wrapped in CountHolder for
            // display.
            val transferDuration = (endStationStep.tripStep.departureDate.timeInSeconds -
                    startStation.tripStep.arrivalDate.timeInSeconds).toInt()

            ferryRailwayStationStopItemView.setupEndStationView(
                endStationStep.vehicleModel,
                CountHolder(transferDuration).toNarrowText(),
                endStationStep.stationId
            )
            findViewById<View>(R.id.ferry_railway_end_station_click_area).setOnClickListener {
                onClick.invoke(endStationStep, index)
            }
        }
        // The duration and distance row is bound to the end step when there is one, otherwise to
        // the start step.
        ferryRailwayStationStopItemView.bindTripStep(endStationStep ?: startStation)

        ferryRailwayStationStopItemView.visibility = View.VISIBLE

        // hide charger view
        val tripStopView = findViewById<TripStopItemView>(R.id.trip_e_route_trip_stop)
        // The charger view is hidden so that only the station view remains visible on this row.
        tripStopView.visibility = View.GONE
    }
}
