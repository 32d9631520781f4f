/*
 * Shows a navigation summary card with distance, duration, ETA, a loading state, an optional speed
 * warning and a charge line. The charge line has two modes. showDongleCharge shows a measured
 * value next to the planned one, colored by whether the leg is feasible. showPlannedCharge hides
 * the measured value and signals feasibility through the icon and the planned text color. Each
 * setter changes only its own views, so callers decide which mode and states apply.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.card.MaterialCardView

class NavigationDetailsView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val dataSource: QuantityFormatter = DisplayFormatter()

    init {
        LayoutInflater.from(context).inflate(R.layout.navigation_details_view, this, true)
    }

    /**
     * Clicks are handled by the inner card, not by this layout, so the area outside the card does
     * not respond.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<MaterialCardView>(R.id.navigation_details_view_container).setOnClickListener(l)
    }

    fun setDistance(text: String) {
        findViewById<TextView>(R.id.navigation_distance).text = text
    }

    fun setDuration(text: String) {
        findViewById<TextView>(R.id.navigation_duration).text = text
    }

    fun setETA(text: String) {
        // The separator is shown only once an ETA is set and is never hidden again by this class.
        findViewById<TextView>(R.id.navigation_info_separator).visibility = View.VISIBLE
        findViewById<TextView>(R.id.navigation_eta).text = text
    }

    fun setLoading(isLoading: Boolean) {
        val detailTextViews = arrayOf<TextView>(findViewById(R.id.navigation_distance),
                                                findViewById(R.id.navigation_eta),
                                                findViewById(R.id.navigation_info_separator),
                                                findViewById(R.id.navigation_duration))
        // The details stay visible while loading, with their text kept but disabled, and the
        // spinner marks the load.
        detailTextViews.forEach { it.isEnabled = !isLoading }

        findViewById<ProgressBar>(R.id.navigation_loading_spinner).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun hideWarning() {
        findViewById<TextView>(R.id.navigation_warning).visibility = View.GONE
    }

    fun showSpeedWarning(speed: Double) {
        // The speed is formatted first and then inserted into the warning string resource.
        findViewById<TextView>(R.id.navigation_warning).text = ResourceHelper.getFormattedString(R.string.navigation_recommended_speed_warning, dataSource.formatSpeed(speed))
        findViewById<TextView>(R.id.navigation_warning).visibility = View.VISIBLE
    }

    fun showDongleCharge(dongleCharge: Int, plannedCharge: Int, isLegFeasible: Boolean) {
        findViewById<TextView>(R.id.navigation_dongle_charge).visibility = View.VISIBLE
        findViewById<TextView>(R.id.navigation_charge_separator).visibility = View.VISIBLE

        // Feasibility chooses between the success and error colors for both the cable icon and the
        // dongle value.
        val colorResId = if (isLegFeasible) R.color.text_success else R.color.route_error
        val color = ResourceHelper.getColor(colorResId)

        findViewById<ImageView>(R.id.navigation_charge_icon).imageTintList = ColorStateList.valueOf(color)
        findViewById<ImageView>(R.id.navigation_charge_icon).setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_cable_attached))
        findViewById<TextView>(R.id.navigation_dongle_charge).setTextColor(color)
        findViewById<TextView>(R.id.navigation_dongle_charge).text = dataSource.formatIntegerMeasure(dongleCharge)

        // In this mode the planned value always uses the secondary color, whatever the
        // feasibility.
        findViewById<TextView>(R.id.navigation_planned_charge).setTextColor(ResourceHelper.getColor(R.color.navigation_text_color_secondary))
        findViewById<TextView>(R.id.navigation_planned_charge).text = ResourceHelper.getFormattedString(R.string.navigation_planned_charge, dataSource.formatIntegerMeasure(plannedCharge))
    }

    fun showPlannedCharge(plannedCharge: Int, isLegFeasible: Boolean) {
        // Switching to this mode hides the dongle value and its separator that showDongleCharge
        // may have shown.
        findViewById<TextView>(R.id.navigation_dongle_charge).visibility = View.GONE
        findViewById<TextView>(R.id.navigation_charge_separator).visibility = View.GONE

        // A feasible leg shows an info icon in the primary color. An infeasible leg shows an alert
        // icon, with both the icon and the text in the error color.
        if (isLegFeasible) {
            findViewById<ImageView>(R.id.navigation_charge_icon).imageTintList = ColorStateList.valueOf(ResourceHelper.getColor(R.color.primary))
            findViewById<ImageView>(R.id.navigation_charge_icon).setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_info))
            findViewById<TextView>(R.id.navigation_planned_charge).setTextColor(ResourceHelper.getColor(R.color.navigation_text_color_secondary))
        } else {
            findViewById<ImageView>(R.id.navigation_charge_icon).imageTintList = ColorStateList.valueOf(ResourceHelper.getColor(R.color.route_error))
            findViewById<ImageView>(R.id.navigation_charge_icon).setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_alert))
            findViewById<TextView>(R.id.navigation_planned_charge).setTextColor(ResourceHelper.getColor(R.color.route_error))
        }
        findViewById<TextView>(R.id.navigation_planned_charge).text = ResourceHelper.getFormattedString(R.string.navigation_planned_charge, dataSource.formatIntegerMeasure(plannedCharge))
    }
}
