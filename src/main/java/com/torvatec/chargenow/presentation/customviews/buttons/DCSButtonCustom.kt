/*
 * Primary-style button whose colours, text case and height come from the DCSButtonCustom
 * styleable. The base constructor has already inflated the layout and set isEnabled before this
 * constructor runs. This constructor builds state_enabled colour lists for the background tint and
 * the text, tints the icon if asked, and resizes the background view. applyStyle later sets the
 * primary background drawable.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout
import kotlin.math.roundToInt

/**
 * Implementation of a button, utilize attributes to get proper styling.
 *
 * This implementation utilizes state attributes to get styling [android.R.attr.state_enabled]
 * properly. Disabled state is therefore set through the enabled attribute in xml file.
 */
class DCSButtonCustom : DCSButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DCSButtonCustom)
        applyBackgroundTint(array)
        applyTextColor(array)
        applyIconTint(array)
        applyAllCaps(array)
        applyHeight(array)
        array.recycle()
    }

    private fun buildColorStateList(vararg pairs: Pair<IntArray, Int>): ColorStateList {
        // Splits the pairs into parallel arrays. For example, (enabled to A, not enabled to B)
        // gives states [[enabled], [-enabled]] and colours [A, B]. The list then returns the
        // colour of the first spec that matches the view's state.
        val (states, colors) = pairs.unzip()
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

    private fun applyAllCaps(array: TypedArray) {
        // index 0: all caps
        (findCachedView(R.id.button_text) as TextView).isAllCaps = array.getBoolean(0, false)
    }

    private fun applyBackgroundTint(array: TypedArray) {
        // index 1: background tint
        val activeColor = array.getColor(1,
                ResourceHelper.getColor(R.color.button_primary_background, context))
        val disabledColor = ResourceHelper.getColor(R.color.button_disabled_background, context)
        // A negated attribute id matches when that state is absent, so a disabled button gets
        // disabledColor. Only the active colour can be set from XML.
        val background = buildColorStateList(
                intArrayOf(android.R.attr.state_enabled) to activeColor,
                intArrayOf(-android.R.attr.state_enabled) to disabledColor)
        (findCachedView(R.id.button_background) as FlexboxLayout).backgroundTintList = background
    }

    private fun applyHeight(array: TypedArray) {
        // The 44dp default is converted to pixels because getDimension returns pixels.
        val defaultHeight = ResourceHelper.dpToPixels(44f, context)
        // The existing layout params object is changed in place rather than replaced.
        val height = (findCachedView(R.id.button_background) as FlexboxLayout).layoutParams
        // index 2: button height
        height.height = array.getDimension(2, defaultHeight.toFloat()).roundToInt()
    }

    private fun applyIconTint(array: TypedArray) {
        // index 3: icon tint
        val iconTint = array.getColor(3, Color.TRANSPARENT)
        // Transparent doubles as "not set", so an explicitly transparent tint is also skipped and
        // the icon keeps its own colours. Otherwise the tint list has only an enabled entry.
        if (iconTint == Color.TRANSPARENT) return
        (findCachedView(R.id.button_icon) as AppCompatImageView).imageTintList = buildColorStateList(
                intArrayOf(android.R.attr.state_enabled) to iconTint)
    }

    private fun applyTextColor(array: TypedArray) {
        // index 4: text color
        val activeColor = array.getColor(4,
                ResourceHelper.getColor(R.color.button_primary_text, context))
        val disabledColor = ResourceHelper.getColor(R.color.button_disabled_text, context)
        // Built the same way as the background list, but with the button text colours.
        val textColor = buildColorStateList(
                intArrayOf(android.R.attr.state_enabled) to activeColor,
                intArrayOf(-android.R.attr.state_enabled) to disabledColor)
        (findCachedView(R.id.button_text) as TextView).setTextColor(textColor)
    }

    /**
     * Runs after the constructor and sets only the drawable; the text colours chosen in the
     * constructor stay as they are.
     */
    override fun applyStyle() {
        (findCachedView(R.id.button_background) as FlexboxLayout)
                .setBackgroundResource(R.drawable.background_button_primary)
    }


    /* This is a wrapper for the view caching solution
    * */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * This is the same lazy cache pattern. Entries made during the base constructor are cleared
     * when this viewCache initializer runs.
     */
    override fun findCachedView(viewId: Int): View? {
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
