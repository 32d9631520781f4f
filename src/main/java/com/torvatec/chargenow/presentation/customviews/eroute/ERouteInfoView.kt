/*
 * Shows one line of route facts (duration, distance and stop count) in a TextView inflated from
 * e_route_info_view. The three-argument constructor inflates the layout and then applies an
 * optional text color and pixel text size from XML. All setData overloads end in the
 * three-argument version, which joins the non-empty parts with a bullet separator.
 */
package com.torvatec.chargenow.presentation.customviews.eroute

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.searchitems.Route
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.digitalchargingsolutions.chargenow.mini.R

class ERouteInfoView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.e_route_info_view, this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.ERouteInfoView)

        // A zero resource id means the attribute is unset, so the layout's own color stays.
        val textColor = a.getResourceId(0, 0)
        if (textColor > 0) {
            findViewById<TextView>(R.id.e_route_info_text).setTextColor(ResourceHelper.getColor(textColor, context))
        }

        val textSize = a.getDimensionPixelSize(1, 0)
        if (textSize > 0) {
            // The size is already resolved to pixels, so COMPLEX_UNIT_PX keeps it from being
            // scaled a second time.
            findViewById<TextView>(R.id.e_route_info_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        a.recycle()
    }

    fun setData(eRoute: Route) {
        setData(eRoute.totalDistance.toShortText(), eRoute.totalDuration.toNarrowText(), eRoute.stops.size)
    }

    fun setData(durationText: String, distanceText: String) {
        setData(durationText, distanceText, 0)
    }

    /**
     * Each part is appended only when non-empty, and the separator goes only between parts. For
     * example, ("2 h", "", 3) gives "2 h  •  " followed by the stop text, and input with every
     * part empty clears the text.
     */
    fun setData(durationText: String, distanceText: String, numberOfStops: Int) {
        val sb = StringBuffer()
        if (durationText.isNotEmpty())
            sb.append(durationText)

        if (distanceText.isNotEmpty()) {
            if (sb.isNotEmpty())
                sb.append("  \u2022  ")

            sb.append(distanceText)
        }

        // The plural is looked up for any count but appended only when the count is positive, so
        // the two-argument overload never shows stops.
        val numberOfStopsText = ResourceHelper.getQuantityString(R.plurals.routing_count_of_stops, numberOfStops)
        if (numberOfStops > 0 && numberOfStopsText.isNotEmpty()) {
            if (sb.isNotEmpty())
                sb.append("  \u2022  ")

            sb.append(numberOfStopsText)
        }
        findViewById<TextView>(R.id.e_route_info_text).setText(sb.toString())

    }
}
