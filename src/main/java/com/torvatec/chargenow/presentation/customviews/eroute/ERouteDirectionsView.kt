/*
 * Shows a route as a start-to-destination sentence built from a string resource with two
 * placeholders, with both names in bold. Construction first sets end ellipsizing and a two-line
 * limit, then reads the XML styleable attributes for text color, title style and alignment.
 * Callers pass either a Route, whose start and destination names are used, or the two names
 * directly.
 */
package com.torvatec.chargenow.presentation.customviews.eroute

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.searchitems.Route
import com.digitalchargingsolutions.chargenow.mini.R

class ERouteDirectionsView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    init {
        configureView()
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Attribute values are read by their index within the ERouteDirectionsView styleable, so
        // the indices follow that styleable's declared order; the typed array is recycled once it
        // has been read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ERouteDirectionsView)

        val textColor = a.getResourceId(1, 0)
        if (textColor > 0) {
            setTextColor(ResourceHelper.getColor(textColor, context))
        }

        val style = a.getInt(2, 0)
        if (style == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.title_text)
            } else {
                @Suppress("DEPRECATION")
                setTextAppearance(context, R.style.title_text)
            }
        }

        // When the attribute is absent, the default 2 gives centered text; any value other than 1
        // or 2 gives start alignment.
        val alignment = a.getInt(0, 2)
        when (alignment) {
            1 -> textAlignment = TEXT_ALIGNMENT_TEXT_END
            2 -> textAlignment = TEXT_ALIGNMENT_CENTER
            else -> textAlignment = TEXT_ALIGNMENT_TEXT_START
        }

        a.recycle()
    }

    private fun configureView() {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 2
    }



    fun setData(eRoute: Route) {
        setData(eRoute.start.name, eRoute.destination.name)
    }

    fun setData(startName: String, destinationName: String) {
        val fromToString = context.getString(R.string.route_from_to)
        // Span offsets are computed on the pattern before formatting, which only lines up when
        // %1$s comes before %2$s. Example: with a pattern such as "From %1$s to %2$s" and start
        // "Berlin", the start span is 5..11 and the destination index is 13 + 6 - 4 = 15, where
        // "Paris" begins in "From Berlin to Paris".
        val indexStartAddress = fromToString.indexOf("%1\$s")
        // the second placeholder moves by the start name's length minus the 4 chars of "%1$s"
        val indexDestinationAddress = fromToString.indexOf("%2\$s") + startName.length - 4

        val text = String.format(context.getString(R.string.route_from_to), startName, destinationName)
        val sb = SpannableString(text)

        val fromBoldSpan = StyleSpan(Typeface.BOLD)
        val toBoldSpan = StyleSpan(Typeface.BOLD)

        sb.setSpan(fromBoldSpan, indexStartAddress, indexStartAddress + startName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        sb.setSpan(toBoldSpan, indexDestinationAddress, indexDestinationAddress + destinationName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        this.text = sb
    }
}
