/*
 * Shows one filter option as a row with an icon, a label and a Material checkbox, inflated from
 * filter_item_view. XML attributes may replace the layout's icon and label and set the initial
 * checked state. A tap on the row is passed to the checkbox, so the checked state and any listener
 * registered through setOnCheckedChangeListener change together.
 */
package com.torvatec.chargenow.presentation.customviews.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * The attrs parameter is declared non-null, so the view can only be built with an attribute set,
 * as during layout inflation.
 */
class FilterItemView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.filter_item_view, this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView)

        val icon = a.getDrawable(1)
        if (null != icon) {
            findViewById<ImageView>(R.id.filter_ic).setImageDrawable(icon)
        }

        val text = a.getString(2)
        if (null != text) {
            findViewById<TextView>(R.id.filter_text).text = text
        }

        val value = a.getBoolean(0, false)
        findViewById<MaterialCheckBox>(R.id.filter_checkbox).isChecked = value

        a.recycle()

        background = ResourceHelper.getDrawable(R.drawable.background_ripple_white, context)
        // At construction the view has no parent yet, so rootView resolves to this row itself.
        rootView.setOnClickListener {
            findViewById<MaterialCheckBox>(R.id.filter_checkbox).performClick()
        }
    }

    var checkBoxChecked: Boolean
        set(value) {
            findViewById<CheckBox>(R.id.filter_checkbox)?.isChecked = value
        }
        get() {
            if (findViewById<MaterialCheckBox>(R.id.filter_checkbox) != null)
                return findViewById<CheckBox>(R.id.filter_checkbox).isChecked

            // Without the checkbox the state reads as false.
            return false
        }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The checkbox is disabled as well, so it cannot be toggled directly.
        findViewById<CheckBox>(R.id.filter_checkbox).apply { isEnabled = enabled }
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        findViewById<CheckBox>(R.id.filter_checkbox)?.setOnCheckedChangeListener(listener)
    }

    fun setTextColor(colorId: Int) {
        findViewById<TextView>(R.id.filter_text).setTextColor(ResourceHelper.getColor(colorId, context))
    }
}
