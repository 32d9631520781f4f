/*
 * A custom LinearLayout showing a sliding overlay where the user picks a driving speed on a slider
 * in steps of 5, with end labels formatted for 50 and 180. showOverlay stores the transition root
 * and default speed, sets the slider and refreshes the labels. Each slider change then refreshes
 * the shown speed and a caption saying whether it equals the default. The toolbar and done buttons
 * hide the overlay, and reset writes the default back.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager


import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.slider.Slider

class DrivingSpeedSliderSelectorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val presenter: QuantityFormatter = DisplayFormatter()
    private var transitionRoot: ViewGroup? = null
    /**
     * Null until showOverlay runs. While null, reset does nothing and the caption always shows the
     * edited-speed text.
     */
    private var defaultSpeed: Int? = null
    var visible = false
        private set

    init {
        LayoutInflater.from(context).inflate(
            R.layout.driving_speed_slider_selector_view,
            rootView as ViewGroup, true
        )
        // Listeners and labels are only set up at runtime, not in the layout editor preview.
        if (!isInEditMode) {
            initSlider()
            bindListeners()
        }
    }

    private fun bindListeners() {
        findViewById<CustomToolbar>(R.id.slider_toolbar).setOnRightButtonClickListener { hideOverlay() }
        findViewById<DCSButtonPrimary>(R.id.slider_done_button).setOnClickListener { v: View? -> hideOverlay() }
        findViewById<TextView>(R.id.reset_button).setOnClickListener { v: View? ->
            defaultSpeed?.let {
                writeSliderValue(
                    it
                )
            }
        }
        // Fires for programmatic writes too, such as reset or showOverlay, so the labels stay in
        // step.
        findViewById<Slider>(R.id.slider).addOnChangeListener { slider: Slider, value: Float, fromUser: Boolean ->
            updateSpeedLabels()
        }
    }

    /**
     * Converts the slider's float value to Int by truncation.
     */
    private fun readSliderValue(): Int {
        return findViewById<Slider>(R.id.slider).value.toInt()
    }

    private fun initSlider() {
        findViewById<Slider>(R.id.slider).stepSize = 5f
        findViewById<TextView>(R.id.min_driving_speed).text = presenter.formatSpeed(50.0)
        findViewById<TextView>(R.id.max_driving_speed).text = presenter.formatSpeed(180.0)
    }

    fun hideOverlay() {
        // Does nothing before the first showOverlay, since there is no root to run the transition
        // on.
        transitionRoot?.let { setOverlayVisibility(it, INVISIBLE) }
    }

    fun showOverlay(rootView: ViewGroup, defaultSpeed: Int, speed: Int) {
        transitionRoot = rootView
        this.defaultSpeed = defaultSpeed
        writeSliderValue(speed)
        updateSpeedLabels()
        setOverlayVisibility(rootView, VISIBLE)
    }

    private fun setOverlayVisibility(group: ViewGroup, visibility: Int) {
        visible = visibility == VISIBLE
        findViewById<View>(R.id.slider_overlay).setVisibility(visibility)
        val slide: Transition = Slide()
        slide.setDuration(200)
        slide.addTarget(findViewById<LinearLayout>(R.id.slider_content))
        // Must run before the content's visibility changes, so the transition sees both states and
        // slides the content in or out over 200 ms.
        TransitionManager.beginDelayedTransition(group, slide)
        findViewById<LinearLayout>(R.id.slider_content).visibility = visibility
    }

    private fun updateSpeedLabels() {
        findViewById<TextView>(R.id.driving_speed_display).text = presenter.formatSpeed(readSliderValue().toDouble())
        // For example, a default of 120 with the slider at 120 gives the default caption, while
        // 125 gives the edited one.
        val isDefaultSpeed = defaultSpeed != null && readSliderValue() == defaultSpeed
        findViewById<TextView>(R.id.slider_caption).text = if (isDefaultSpeed) ResourceHelper.getString(R.string.car_selection_driving_speed_caption_default_speed) else ResourceHelper.getString(
            R.string.car_selection_driving_speed_caption_edited_speed
        )
    }

    private fun writeSliderValue(value: Int) {
        findViewById<Slider>(R.id.slider).value = value.toFloat()
    }

    /**
     * Replaces the done click listener set in bindListeners. The overlay is hidden first, then the
     * callback receives the current slider value.
     */
    fun setOnDoneListener(doneListener: (speed: Int) -> Unit) {
        findViewById<DCSButtonPrimary>(R.id.slider_done_button).setOnClickListener { view: View? ->
            hideOverlay()
            doneListener.invoke(readSliderValue())
        }
    }
}
