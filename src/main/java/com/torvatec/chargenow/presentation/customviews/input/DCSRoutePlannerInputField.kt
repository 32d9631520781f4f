/*
 * Shows a route planner input made of an icon and a text, both held in child views inflated from a
 * layout. Construction inflates the layout and then applies the icon and text attributes, and
 * setCurrentLocation can later replace both. The text and icon properties read and write the child
 * views directly, and the chosen icon type is kept in the image view's tag so that it can be read
 * back.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

/**
 * Input field with an icon and a text for the route planner
 */
class DCSRoutePlannerInputField(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    enum class InputFieldIconType {
        CURRENT, START, DESTINATION
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated children to this view; during construction the view has no parent
        // yet, so rootView is the view itself.
        inflater.inflate(R.layout.dcs_route_planner_input_field, rootView as ViewGroup, true)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DCSRoutePlannerInputField)
        applyIconAttribute(styledAttributes)
        applyTextAttribute(styledAttributes)
        // Recycled only after both attributes are read, because the array must not be used once
        // recycled.
        styledAttributes.recycle()
    }

    private fun applyIconAttribute(styledAttributes: TypedArray) {
        // 1 = destination, 2 = current location, any other value = start point
        val iconTypeValue = styledAttributes.getInt(1, 0)
        icon = when (iconTypeValue) {
            1 -> InputFieldIconType.DESTINATION
            2 -> InputFieldIconType.CURRENT
            else -> InputFieldIconType.START
        }
    }

    private fun applyTextAttribute(styledAttributes: TypedArray) {
        val initialText = styledAttributes.getString(0)
        // A missing text attribute gives null, which is shown as an empty text.
        text = initialText ?: ""
    }

    fun setCurrentLocation() {
        text = ResourceHelper.getString(R.string.route_current_location, context)
        icon = InputFieldIconType.CURRENT
    }

    var text: CharSequence
        get() = findViewById<TextView>(R.id.input_field_text).text
        set(text) {
            findViewById<TextView>(R.id.input_field_text).text = text
        }

    var icon: InputFieldIconType
        get() = findViewById<ImageView>(R.id.input_field_icon).tag as InputFieldIconType
        set(iconType) = showIcon(iconType)

    private fun showIcon(iconType: InputFieldIconType) {
        val drawableRes = when (iconType) {
            InputFieldIconType.START -> R.drawable.ic_route_planner_start_point
            InputFieldIconType.DESTINATION -> R.drawable.ic_route_planner_end_point
            InputFieldIconType.CURRENT -> R.drawable.ic_route_planner_current_location
        }

        findViewById<ImageView>(R.id.input_field_icon).setImageDrawable(ResourceHelper.getDrawable(drawableRes, context))
        // The icon getter casts this tag back, so the tag must be updated with every image change.
        findViewById<ImageView>(R.id.input_field_icon).tag = iconType
    }
}
