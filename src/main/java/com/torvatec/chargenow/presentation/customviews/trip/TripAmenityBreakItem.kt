/*
 * A row in a trip list for a charging stop combined with an amenity break. setData colors the
 * charging cable, the arrow, and the from and to values: green-toned when the target state of
 * charge was reached, error-colored when it was not. It also shows the amenity's icon and name,
 * plus the charging and break durations in narrow text.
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
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.extensions.toNarrowText
import com.digitalchargingsolutions.chargenow.mini.R

class TripAmenityBreakItem : LinearLayout {

    /**
     * Both short constructors pass null attributes and a zero style down to the three-argument
     * constructor. That constructor is the only one that inflates the layout, and it inflates it
     * into this view.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.trip_amenity_break_item, this, true)
    }

    fun setData(reachedSoc: Boolean, amenityBreakDuration: CountHolder, amenityCategory: AmenityCategory, chargeDuration: CountHolder, chargeFrom: String, chargeTo: String) {
        // One color serves all four charge-indicator elements, so they always match.
        val color = if (reachedSoc) ResourceHelper.getColor(R.color.text_success) else ResourceHelper.getColor(R.color.route_error)
        findViewById<ImageView>(R.id.trip_step_cable).setColorFilter(color)
        findViewById<TextView>(R.id.trip_step_charge_from).setTextColor(color)
        findViewById<ImageView>(R.id.trip_step_to).setColorFilter(color)
        findViewById<TextView>(R.id.trip_step_charge_to).setTextColor(color)

        // Loads the category drawable as a bitmap and sets it with setImageBitmap, not
        // setImageDrawable.
        val drawable = ResourceHelper.loadBitmap(amenityCategory.drawableId, context)
        findViewById<ImageView>(R.id.ic_amenity_break).setImageBitmap(drawable)

        findViewById<TextView>(R.id.amenity_break_title).text= ResourceHelper.getString(amenityCategory.stringId)
        // The charging time and the break time are separate values, each shown in narrow form.
        findViewById<TextView>(R.id.amenity_break_charge_duration).text = chargeDuration.toNarrowText()
        findViewById<TextView>(R.id.amenity_break_duration).text = amenityBreakDuration.toNarrowText()
        findViewById<TextView>(R.id.trip_step_charge_from).text = chargeFrom
        findViewById<TextView>(R.id.trip_step_charge_to).text = chargeTo
    }
}
