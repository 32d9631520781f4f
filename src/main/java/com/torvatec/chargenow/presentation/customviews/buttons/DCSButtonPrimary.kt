/*
 * Styles the inherited DCSButton layout as the primary variant by overriding applyStyle only. It
 * sets the primary background drawable and applies one colour state list to both the label and the
 * icon.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout

class DCSButtonPrimary(context: Context, attrs: AttributeSet) : DCSButton(context, attrs) {

    override fun applyStyle() {
        val background = findViewById<FlexboxLayout>(R.id.button_background)
        background.setBackgroundResource(R.drawable.background_button_primary)

        val text = findViewById<TextView>(R.id.button_text)
        var textColors = ResourceHelper.getColorStateList(R.color.button_primary_text_colors, context)
        text.setTextColor(textColors)

        // Tinting the icon with the same list as the text keeps the icon and the label in one
        // colour in every drawable state.
        val icon = findViewById<AppCompatImageView>(R.id.button_icon)
        textColors = ResourceHelper.getColorStateList(R.color.button_primary_text_colors, context)
        icon.imageTintList = textColors
    }
}
