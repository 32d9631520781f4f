/*
 * Lets the user pick a walking distance on a Material Slider and shows it next to the time needed
 * to walk it at 4.5 km/h. Every value change from the slider listener or the sliderValue setter
 * goes through updateDisplays, which writes both texts.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

class WalkingDistanceSlider(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val walkingSpeed = 4500.0 // Gehgeschwindigkeit in m/h (= 4,5 km/h)
    val formattingUtils = DisplayFormatter()

    init {
        val inflater = LayoutInflater.from(context)
        // Inflates into this view directly, whereas the other input views pass rootView.
        inflater.inflate(R.layout.slider_walking_distance, this, true)
        setupSlider()

        // These edge labels are fixed texts and do not read the slider's bounds.
        findViewById<TextView>(R.id.slider_min_value).text = formattingUtils.formatDistance(50)
        findViewById<TextView>(R.id.slider_max_value).text = formattingUtils.formatDistance(1000)
    }

    /**
     * The getter truncates the Float, so 120.9 reads as 120.
     */
    var sliderValue: Int
        get() = findViewById<Slider>(R.id.slider).value.toInt()
        set(newValue) {
            findViewById<Slider>(R.id.slider).value = newValue.toFloat()
            updateDisplays(newValue.toFloat())
        }

    private fun updateDisplays(newValue: Float) {
        // Seconds of walking: 500 m gives 500 / 4500 h × 3600 = 400 s.
        val duration = (newValue / walkingSpeed) * 60.0 * 60.0

        findViewById<TextView>(R.id.slider_value_representation).text = formattingUtils.formatDistance(newValue.toInt())
        // Below 75 m the walk takes under 60 s, so a fixed "<" plus 60 is shown instead of the
        // real value.
        if (duration < 60.0) {
            findViewById<TextView>(R.id.slider_second_value_representation).text = " / <" + formattingUtils.formatDuration(60, QuantityFormatter.FormatWidth.SHORT)
        } else {
            // Example: 1000 m gives 800 s; fractional results are rounded to the nearest whole
            // second.
            findViewById<TextView>(R.id.slider_second_value_representation).text = " / " + formattingUtils.formatDuration(duration.roundToInt(), QuantityFormatter.FormatWidth.SHORT)
        }
    }

    private fun setupSlider() {
        findViewById<Slider>(R.id.slider).addOnChangeListener(object : Slider.OnChangeListener {
            override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                updateDisplays(value)
            }
        })
    }
}
