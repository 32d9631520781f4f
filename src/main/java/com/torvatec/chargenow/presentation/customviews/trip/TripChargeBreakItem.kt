/*
 * A row in a trip list for a plain charging stop. It shows how long the charge takes and the from
 * and to values. setData colors the cable, the arrow, and the from and to text with the success
 * color when the target state of charge is reached, and with the route error color when it is not.
 * The duration text follows its own color rule.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.app.config.CountHolder
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.extensions.toNarrowText
import com.digitalchargingsolutions.chargenow.mini.R

class TripChargeBreakItem : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.trip_charge_break_item, this, true)
    }

    /**
     * chargeFrom and chargeTo are shown exactly as the caller formats them.
     */
    fun setData(reachedSoc: Boolean, chargeDuration: CountHolder, chargeFrom: String, chargeTo: String) {
        val colorRes = if (reachedSoc) {
            ResourceHelper.getColor(R.color.text_success)
        } else {
            ResourceHelper.getColor(R.color.route_error)
        }

        findViewById<ImageView>(R.id.trip_step_cable).setColorFilter(colorRes)
        findViewById<TextView>(R.id.trip_step_charge_from).setTextColor(colorRes)
        findViewById<ImageView>(R.id.trip_step_to).setColorFilter(colorRes)
        findViewById<TextView>(R.id.trip_step_charge_to).setTextColor(colorRes)

        // When the target is reached, the duration uses the primary text color and not the success
        // color. Only a missed target turns it to the error color.
        val durationTextColor = if (reachedSoc) {
            ResourceHelper.getColor(R.color.text_primary)
        } else {
            ResourceHelper.getColor(R.color.route_error)
        }

        findViewById<TextView>(R.id.trip_step_duration).setTextColor(durationTextColor)
        findViewById<TextView>(R.id.trip_step_duration).text = chargeDuration.toNarrowText()
        findViewById<TextView>(R.id.trip_step_charge_from).text = chargeFrom
        findViewById<TextView>(R.id.trip_step_charge_to).text = chargeTo
    }

}
