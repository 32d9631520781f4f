/*
 * Builds a tappable filter-group row with a title, a selection summary, a divider and a navigation
 * icon, inflated from filter_group_item_view. The constructor applies the texts, optional colors
 * and the divider's start margin from XML, sets a ripple background and forwards row taps to the
 * navigation icon. A click listener on that icon therefore handles taps anywhere on the row. The
 * setters later replace text or color and take color resource ids, not resolved colors.
 */
package com.torvatec.chargenow.presentation.customviews.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import kotlin.math.roundToInt

class FilterGroupItemView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.filter_group_item_view, this, true)

        // Attributes are read by index within the FilterGroupItemView styleable, and absent
        // strings become empty text.
        val a = context.obtainStyledAttributes(attrs, R.styleable.FilterGroupItemView)

        setFilterGroupText(a.getString(4).orEmpty())
        // The color is applied directly to the text only when the attribute is set.
        if (a.hasValue(5)) {
            val filterGroupTextColor = a.getColor(5, 0)
            findViewById<TextView>(R.id.filter_group_text).setTextColor(filterGroupTextColor)
        }

        setFilterGroupSelectionText(a.getString(1).orEmpty())

        if (a.hasValue(2)) {
            val filterGroupSelectionTextColor =
                a.getColor(2, 0)
            findViewById<TextView>(R.id.filter_group_selection_text).setTextColor(filterGroupSelectionTextColor)
        }

        // The cast requires the divider's layout params to be MarginLayoutParams, or it throws
        // ClassCastException; the margin is rounded to whole pixels, so 15.6 becomes 16.
        val dividerStartMargin = a.getDimension(3, 0f).roundToInt()
        val divider = findViewById<View>(R.id.filter_group_separator)
        (divider.layoutParams as ViewGroup.MarginLayoutParams).marginStart = dividerStartMargin

        a.recycle()

        background = ResourceHelper.getDrawable(R.drawable.background_ripple_white, context)
        setOnClickListener {
            findViewById<ImageView>(R.id.filter_group_navigation).performClick()
        }
    }

    /**
     * Greys both texts and disables the row, so taps on it no longer run the forwarding click
     * listener.
     */
    fun applyDisabledStyle() {
        setFilterGroupTextColor(R.color.icon_tertiary)
        setFilterGroupSelectionTextColor(R.color.icon_tertiary)
        isEnabled = false
    }

    fun setFilterGroupSelectionText(text: String) {
        val tv = findViewById<TextView>(R.id.filter_group_selection_text)
        tv.text = text
    }

    fun setFilterGroupSelectionTextColor(colorId: Int) {
        val tv = findViewById<TextView>(R.id.filter_group_selection_text)
        tv.setTextColor(ResourceHelper.getColor(colorId, context))
    }

    fun setFilterGroupText(text: String) {
        val tv = findViewById<TextView>(R.id.filter_group_text)
        tv.text = text
    }

    fun setFilterGroupTextColor(colorId: Int) {
        val tv = findViewById<TextView>(R.id.filter_group_text)
        tv.setTextColor(ResourceHelper.getColor(colorId, context))
    }
}
