/*
 * Shows a TimePicker in 24-hour mode as an hours-and-minutes duration inside a sliding panel.
 * MinuteClampListener is attached once at construction and reacts to later changes that go below
 * 0:10. show and hide animate the content the same way DepartureSelectorView does, and Done passes
 * the Long returned by getTime to the caller's callback.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.torvatec.chargenow.extensions.getTime
import com.torvatec.chargenow.extensions.setTime
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

class DurationPickerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Only show and hide change it; outside code can only read it.
     */
    var visible = false
        private set

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_duration_picker, rootView as ViewGroup, true)

        findViewById<TimePicker>(R.id.duration_time_picker).setIs24HourView(true)
        // setTime runs before the listener is attached, so this 0:00 start is not passed to
        // MinuteClampListener.
        findViewById<TimePicker>(R.id.duration_time_picker).setTime(0, 0)
        findViewById<TimePicker>(R.id.duration_time_picker).setOnTimeChangedListener(MinuteClampListener)
    }

    fun hide(rootView: ViewGroup) {
        visible = false
        findViewById<View>(R.id.duration_picker_overlay).visibility = View.INVISIBLE
        val transition: Transition = Slide()
        transition.setDuration(200L)
        transition.addTarget(findViewById<LinearLayout>(R.id.duration_picker_content))
        TransitionManager.beginDelayedTransition(rootView, transition)
        findViewById<LinearLayout>(R.id.duration_picker_content).visibility = View.INVISIBLE
    }

    fun show(rootView: ViewGroup) {
        visible = true
        findViewById<View>(R.id.duration_picker_overlay).visibility = View.VISIBLE
        val transition: Transition = Slide()
        transition.setDuration(200L)
        transition.addTarget(findViewById<LinearLayout>(R.id.duration_picker_content))
        TransitionManager.beginDelayedTransition(rootView, transition)
        findViewById<LinearLayout>(R.id.duration_picker_content).visibility = View.VISIBLE
    }

    /**
     * Both Long values are narrowed with toInt before reaching the picker.
     */
    fun setDuration(hours: Long, minutes: Long) {
        findViewById<TimePicker>(R.id.duration_time_picker).setTime(hours.toInt(), minutes.toInt())
    }

    fun setOnCloseClickListener(onCloseClick: () -> Unit) {
        // Unlike DepartureSelectorView, closing leaves the picker value as it is.
        findViewById<CustomToolbar>(R.id.slider_toolbar).setOnRightButtonClickListener(onCloseClick)
    }

    fun setOnDoneClickListener(handleDuration: ((Long) -> Unit)) {
        findViewById<DCSButtonPrimary>(R.id.duration_time_picker_done_button).setOnClickListener {
            // The picker is read at click time, so the callback gets whatever the picker shows at
            // that moment.
            handleDuration(findViewById<TimePicker>(R.id.duration_time_picker).getTime())
        }
    }

}
