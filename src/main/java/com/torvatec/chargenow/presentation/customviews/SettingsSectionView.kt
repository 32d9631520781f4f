/*
 * Base class for a settings row. The constructor first lets the subclass inflate its content
 * through initLayout, then reads the SettingsSectionView styleable and applies each value to a
 * child view found by id. Every lookup goes through the overridable findCachedView, so lookups
 * made during construction already reach the subclass version. The label view must exist. The
 * arrow, separator, optional text and icon views may be absent, and are then left alone.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

abstract class SettingsSectionView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        // This must run first, because the attributes below target views that exist only after the
        // subclass has inflated its layout.
        initLayout()
        val attributes: TypedArray = context
                .obtainStyledAttributes(attrs, R.styleable.SettingsSectionView)
        applyAttributes(context, attributes)
        attributes.recycle()
    }

    abstract fun initLayout()

    private fun applyAttributes(context: Context, array: TypedArray) {
        // index 2: show right arrow
        val rightArrow: Boolean = array.getBoolean(2, true)
        val arrowView: ImageView? = findCachedView(R.id.arrow_right) as ImageView?
        arrowView?.visibility = if (rightArrow) View.VISIBLE else View.GONE

        // index 3: show separator
        val showSeparator: Boolean = array.getBoolean(3, true)
        findCachedView(R.id.separator)?.visibility = if (showSeparator) View.VISIBLE else View.GONE

        // index 4: label text
        array.getString(4)?.let {
            // The outer getString only tests whether the attribute is present; the same pattern is
            // used for index 6.
            val label: String? = array.getString(4)
            (findCachedView(R.id.label) as TextView).text = label
        }

        // index 6: optional text
        array.getString(6)?.let {
            val optional: String? = array.getString(6)
            (findCachedView(R.id.optional_text) as TextView?)?.text = optional
        }

        // index 7: optional text color
        array.getString(7)?.let {
            // The getString call above serves only as a presence test, so the optional text colour
            // is changed only when the attribute is given.
            val color: Int = array.getColor(7,
                    ResourceHelper.getColor(R.color.text_secondary, context))
            (findCachedView(R.id.optional_text) as TextView?)?.setTextColor(color)
        }

        // index 5: label font
        val labelFont: Int = array.getResourceId(5, -1)
        var font: Typeface?

        if (labelFont != -1) {
            // If the font resource fails to load, the exception is swallowed and the label keeps
            // the typeface from the layout.
            try {
                font = ResourceHelper.getFont(labelFont)
                val labelView: TextView = findCachedView(R.id.label) as TextView
                labelView.typeface = font
            } catch (ignored: Exception) {
                // Nothing to do here
            }
        }

        // index 0: enabled
        if (!array.getBoolean(0, true)) {
            // This runs after the index 7 colour, so a disabled row shows the inactive colour on
            // both texts whatever that attribute says.
            val textColor = ResourceHelper.getColor(R.color.text_inactive, context)
            (findCachedView(R.id.label) as TextView).setTextColor(textColor)
            (findCachedView(R.id.optional_text) as TextView?)?.setTextColor(textColor)
        }

        // index 1: icon
        val drawable = array.getDrawable(1)
        // The icon is made visible only when a drawable is given; otherwise it keeps the
        // visibility set in the inflated layout.
        drawable?.let {
            (findCachedView(R.id.icon) as ImageView?)?.setImageDrawable(drawable)
            (findCachedView(R.id.icon) as ImageView?)?.visibility = View.VISIBLE
        }
    }

    /**
     * Casts to a non-null TextView, so it throws if the layout has no R.id.label.
     */
    var text: CharSequence?
        get() {
            val tv: TextView = findCachedView(R.id.label) as TextView
            return tv.text
        }
        set(value) {
            val tv: TextView = findCachedView(R.id.label) as TextView
            tv.text = value
        }

    fun setText(@StringRes textRes: Int) {
        val tv: TextView = findCachedView(R.id.label) as TextView
        tv.setText(textRes)
    }

    abstract var optionalText: CharSequence?

    abstract fun setSettingsTextOptionalColor(@ColorInt color: Int)


    /* This is a wrapper for the view caching solution
    * */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Finds a child by id once and keeps it in a map created on first use. A null result is stored
     * too, but a stored null reads the same as a missing key, so the next call searches again.
     */
    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![viewId]

        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

}
