/*
 * A button variant that styles the inherited DCSButton layout with the onboarding background
 * drawable and text colour list; applyStyle is its only override.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout

class DCSButtonOnboarding(context: Context, attrs: AttributeSet) : DCSButton(context, attrs) {

    override fun applyStyle() {
        val background = findViewById<FlexboxLayout>(R.id.button_background)
        background.setBackgroundResource(R.drawable.background_button_onboarding)

        // A colour state list lets the text colour vary with the view's drawable state.
        val text = findViewById<TextView>(R.id.button_text)
        val textColors = ResourceHelper.getColorStateList(R.color.button_onboarding_text_colors, context)
        text.setTextColor(textColors)
    }
}
