/*
 * Overlay panel for choosing an arrival either as a clock time or as a duration from now. It uses
 * two stacked TimePickers, and only the one for the current pickerMode is visible. The mode
 * buttons set pickerMode, whose setter swaps the pickers and their indicators. show and hide
 * toggle the overlay and slide the content panel in a 200 ms transition rooted at the caller's
 * view group. The done button reads the active picker and passes its value to the callback as a
 * LocalTime together with the mode.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.torvatec.chargenow.extensions.getTime
import com.torvatec.chargenow.extensions.setTime
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonQuaternary
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R
import org.threeten.bp.LocalTime

class ArrivalTimePickerView : LinearLayout {

    /**
     * The setter runs only on assignment, so the initial AT_TIME visibility comes from the layout,
     * not from showAtPicker.
     */
    var pickerMode: PickerMode = PickerMode.AT_TIME
        set(value) {
            when (value) {
                PickerMode.AT_TIME -> showAtPicker()
                PickerMode.AFTER_DURATION -> showAfterPicker()
            }
            field = value
        }

    /**
     * Reflects only the last show or hide call; it is not tied to the view's own visibility.
     */
    var visible: Boolean = false
        private set

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // With no parent yet, rootView is this view itself, so the layout is inflated into it.
        LayoutInflater.from(context).inflate(R.layout.view_arrival_time_picker, rootView as ViewGroup, true)

        setupModeButtons()

        // The duration picker starts at 0:01, the smallest value MinimumDurationListener allows.
        findViewById<TimePicker>(R.id.arrival_after_time_picker).setTime(0, 1)
        findViewById<TimePicker>(R.id.arrival_after_time_picker).setOnTimeChangedListener(MinimumDurationListener)
    }

    private fun setupModeButtons() {
        findViewById<DCSButtonQuaternary>(R.id.arrival_time_picker_at_text).setOnClickListener {
            pickerMode = PickerMode.AT_TIME
        }

        findViewById<DCSButtonQuaternary>(R.id.arrival_time_picker_after_text).setOnClickListener {
            pickerMode = PickerMode.AFTER_DURATION
        }
    }

    private fun showAfterPicker() {
        findViewById<View>(R.id.arrival_time_picker_after_indicator).visibility = View.VISIBLE
        findViewById<View>(R.id.arrival_time_picker_at_indicator).visibility = View.INVISIBLE

        findViewById<TimePicker>(R.id.arrival_after_time_picker).visibility = View.VISIBLE
        findViewById<TimePicker>(R.id.arrival_at_time_picker).visibility = View.INVISIBLE
    }

    private fun showAtPicker() {
        findViewById<View>(R.id.arrival_time_picker_at_indicator).visibility = View.VISIBLE
        findViewById<View>(R.id.arrival_time_picker_after_indicator).visibility = View.INVISIBLE

        findViewById<TimePicker>(R.id.arrival_at_time_picker).visibility = View.VISIBLE
        findViewById<TimePicker>(R.id.arrival_after_time_picker).visibility = View.INVISIBLE
    }

    /**
     * The overlay disappears at once, while only the content panel is animated. The parameter
     * shadows the view's rootView property and serves as the transition's scene root.
     */
    fun hide(rootView: ViewGroup) {
        visible = false

        findViewById<View>(R.id.arrival_time_picker_overlay).visibility = View.INVISIBLE

        val slide = Slide()
        slide.duration = 200
        slide.addTarget(findViewById<ConstraintLayout>(R.id.arrival_time_picker_content))
        TransitionManager.beginDelayedTransition(rootView, slide)
        findViewById<ConstraintLayout>(R.id.arrival_time_picker_content).visibility = View.INVISIBLE
    }

    fun show(rootView: ViewGroup) {
        visible = true

        findViewById<View>(R.id.arrival_time_picker_overlay).visibility = View.VISIBLE

        val slide = Slide()
        slide.duration = 200
        slide.addTarget(findViewById<ConstraintLayout>(R.id.arrival_time_picker_content))
        TransitionManager.beginDelayedTransition(rootView, slide)
        findViewById<ConstraintLayout>(R.id.arrival_time_picker_content).visibility = View.VISIBLE
    }

    /**
     * Fills whichever picker the current mode shows, so pickerMode must be set first.
     */
    fun setDuration(hours: Int, minutes: Int) {
        when (pickerMode) {
            PickerMode.AT_TIME -> { findViewById<TimePicker>(R.id.arrival_at_time_picker).setTime(hours, minutes) }
            PickerMode.AFTER_DURATION -> { findViewById<TimePicker>(R.id.arrival_after_time_picker).setTime(hours, minutes) }
        }
    }

    fun setOnCloseClickListener(function: () -> Unit) {
        findViewById<CustomToolbar>(R.id.slider_toolbar).setOnRightButtonClickListener(function)
    }

    fun setOnDoneClickListener(handleDuration: (time: LocalTime, pickerMode: PickerMode) -> Unit) {
        findViewById<DCSButtonPrimary>(R.id.arrival_time_picker_done_button).setOnClickListener {
            // The picker's value is read as seconds since midnight, and LocalTime.ofSecondOfDay
            // throws for values outside 0 to 86399. In duration mode, 1 h 30 min therefore becomes
            // LocalTime 01:30, which the callback must treat as a length rather than a clock time.
            when (pickerMode) {
                PickerMode.AT_TIME -> {
                    val duration = LocalTime.ofSecondOfDay(findViewById<TimePicker>(R.id.arrival_at_time_picker).getTime())
                    handleDuration(duration,PickerMode.AT_TIME)
                }
                PickerMode.AFTER_DURATION -> {
                    val duration = LocalTime.ofSecondOfDay(findViewById<TimePicker>(R.id.arrival_after_time_picker).getTime())
                    handleDuration(duration, PickerMode.AFTER_DURATION)
                }
            }
        }
    }

    /**
     * The clock picker follows the device's 12/24-hour setting, while the duration picker is
     * always 24-hour so its hours read as an amount.
     */
    fun setup24HourView() {
        val is24HourFormat = DateFormat.is24HourFormat(context)
        findViewById<TimePicker>(R.id.arrival_at_time_picker).setIs24HourView(is24HourFormat)
        findViewById<TimePicker>(R.id.arrival_after_time_picker).setIs24HourView(true)
    }

    enum class PickerMode {
        AT_TIME,
        AFTER_DURATION
    }

    //Keeps the duration picker from going below one minute
    private object MinimumDurationListener: TimePicker.OnTimeChangedListener {
        override fun onTimeChanged(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
            // Any time below one minute, that is 0:00, is reset to 0:01.
            if (hourOfDay == 0 && minute < 1) timePicker.setTime(0, 1)

        }
    }

}
