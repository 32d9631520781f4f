/*
 * Custom ConstraintLayout row that inflates a trip stop layout into itself and fills it from a
 * ChargeStopSnapshot. setData is the entry point: it writes the text fields, then delegates to
 * bindDurationDistance and bindBreakItem. Each of those shows one of two alternative child views
 * and hides the other, based on a boolean on the snapshot. The icon, click handling and amenity
 * categories are set through separate calls that do not depend on setData having run.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.trip_e_route_stop_item.view.*

class TripStopItemView : ConstraintLayout {


    // Shared by both bind methods to turn the energy, SoC and distance values into display
    // strings.
    private val formatter : QuantityFormatter = DisplayFormatter()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    // All constructors funnel here. Inflating with attachToRoot true makes the layout's views
    // children of this view, which the synthetic view references below rely on.
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.trip_e_route_stop_item, this, true)
    }

    // Exactly one of the amenity and charging break views is visible after this runs: fast-charge
    // stops use the amenity view and all others the charging view.
    private fun bindBreakItem(stopStep: ChargeStopSnapshot) {
        val energyLevelFormatted = formatter.formatIntegerMeasure(stopStep.energyLevel)
        val socLevelFormatted = formatter.formatIntegerMeasure(stopStep.socLevel)

        if (stopStep.isFastCharge) {
            trip_step_charging_break.visibility = View.GONE
            trip_step_amenity_break.visibility = View.VISIBLE

            // The amenity view is only given data when abrpSession is non-null; otherwise it stays
            // visible with whatever data it held before.
            stopStep.abrpSession?.let {
                trip_step_amenity_break.setData(stopStep.isReserved, stopStep.chargingPower, it, stopStep.chargingCurve, energyLevelFormatted, socLevelFormatted)
            }
                        ?: "Step ${stopStep.tripStep.step.id} is an amenity but has no amenity data"
        } else {
            trip_step_amenity_break.visibility = View.GONE
            trip_step_charging_break.visibility  = View.VISIBLE

            trip_step_charging_break.setData(stopStep.isReserved, stopStep.chargingCurve, energyLevelFormatted, socLevelFormatted)

        }
    }

    // isOnRoute selects the warning variant, which also receives the distance formatted by
    // formatSpeed. Both variants get the narrow max power text and the short plug type text.
    private fun bindDurationDistance(stopStep: ChargeStopSnapshot) {
        if (stopStep.isOnRoute) {
            trip_distance_duration_warning.visibility = View.VISIBLE
            trip_distance_duration.visibility = View.GONE
            trip_distance_duration_warning.setData(stopStep.maxPower.toNarrowText(), stopStep.plugType.toShortText(), formatter.formatSpeed(stopStep.distanceKm))
        } else {
            trip_distance_duration.visibility = View.VISIBLE
            trip_distance_duration_warning.visibility = View.GONE
            trip_distance_duration.setData(stopStep.maxPower.toNarrowText(), stopStep.plugType.toShortText())
        }
    }

    // Text fields are copied straight from the snapshot, and a null routeWeather gives an empty
    // string. The two bind calls then choose which child variants are visible.
    fun setData(tripStopStep: ChargeStopSnapshot) {

        trip_step_name.text = tripStopStep.vehicleModel
        trip_step_cpo_name.text = tripStopStep.routeWeather?.name ?: ""

        bindDurationDistance(tripStopStep)
        bindBreakItem(tripStopStep)

        trip_step_arrival.text = tripStopStep.stopName
        trip_step_departure.text = tripStopStep.stationId

    }

    fun setIcon(bitmap: Bitmap) {
        trip_step_marker.setImageBitmap(bitmap)
    }

    // Clicks are routed to the inner container rather than to this view, so a listener set on the
    // row fires only for taps on that container.
    override fun setOnClickListener(l: View.OnClickListener?) {
        trip_route_container.setOnClickListener(l)
    }

    // For an empty list the top separator is hidden, but the list view is still handed the list
    // whether or not it is empty.
    fun setAmenityCategories(filteredAmenityCategories: List<AmenityCategory>) {
        filteredAmenityCategories.let {
            findViewById<View>(R.id.stop_item_separator_amenities_top).visibility =
                    if (filteredAmenityCategories.isEmpty()) View.GONE else View.VISIBLE
            trip_step_amenity_categories_list.showAmenityCategories(it)
        }
    }
}
