/*
 * An overlay that shows an amenity category icon and a break duration, fading in and out over 200
 * ms. setupOverlay fills the icon and the text. showAnimated makes the view VISIBLE before it
 * raises alpha to 1. hideAnimated lowers alpha to 0 and sets GONE only when the fade ends, so the
 * view keeps its layout space while it fades.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.EndAnimatorListener
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.digitalchargingsolutions.chargenow.mini.R

class AmenityBreakDurationOverlay(context: Context,  attrs: AttributeSet): LinearLayout(context, attrs) {

    private val formattingUtils: DisplayFormatter by lazy {
        DisplayFormatter()
    }

    init {
        // While the constructor runs, the view has no parent, so rootView resolves to this view
        // and the layout is inflated into it.
        LayoutInflater.from(context).inflate(R.layout.amenity_break_duration_overlay, rootView as ViewGroup, true)
    }

    fun hideAnimated() {
        animate()
            .alpha(0f)
            .setDuration(200)
            .setListener(EndAnimatorListener {
                // Clears the listener first, so the shared animator does not set GONE again after
                // a later fade-in.
                animate().setListener(null)
                visibility = GONE
            })
            .start()
    }

    fun showAnimated() {
        visibility = VISIBLE
        animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    /**
     * durationS is a count of seconds, and the overlay shows it in the SHORT width.
     */
    fun setupOverlay(amenityCategory: AmenityCategory, durationS: Int) {
        findViewById<ImageView>(R.id.amenity_break_icon).setImageDrawable(ResourceHelper.getDrawable(amenityCategory.drawableId))
        findViewById<TextView>(R.id.amenity_break_duration).text = formattingUtils.formatDuration(durationS, QuantityFormatter.FormatWidth.SHORT)
    }

}
