/*
 * Lets the user pick a departure date and time in a sliding panel with a date tab and a time tab,
 * and only one picker is visible at a time. Both pickers feed preSelectedDate through
 * readPickerDateTime. Their change listeners call clampTimeSelection, so a time earlier than now
 * on today's date is pushed forward, and then refresh the tab labels. Done stores the picker value
 * in defaultDate and hands it to the caller, while Close restores defaultDate before calling back.
 * Callers drive show and hide with their own ViewGroup and can read a bounded result through
 * getSelectedDateTime.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.extension.isSameDate
import com.torvatec.chargenow.extensions.getHours
import com.torvatec.chargenow.extensions.getMinutes
import com.torvatec.chargenow.extensions.setHours
import com.torvatec.chargenow.extensions.setTime
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButton
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonQuaternary
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R
import com.ibm.icu.util.Calendar

/**
 * Only the two-argument constructor exists, so the view can be created by layout inflation but not
 * from a Context alone.
 */
class DepartureSelectorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Scratch copy of the picker value, rewritten by clampTimeSelection, show and both tab clicks;
     * updateTabLabels and the picker listeners format it for the tab texts.
     */
    private var preSelectedDate = Calendar.getInstance()
    private var defaultDate = Calendar.getInstance()
    private var formatter = DisplayFormatter()
    /**
     * Set by show and hide; because it is a public var, callers can also overwrite it without
     * changing what is on screen.
     */
    var visible = false



    init {
        val inflater = LayoutInflater.from(context)
        // Before the view is attached, rootView is this view itself, so the layout's children are
        // added here, and every later findViewById call relies on that.
        inflater.inflate(R.layout.departure_selector_view, rootView as ViewGroup, true)
        setupPickerListeners(Calendar.getInstance())
        setupButtons()
        // Runs after the listeners are set, and shows preSelectedDate, which still holds the
        // construction-time instant.
        updateTabLabels()
    }

    /**
     * Reads both pickers into preSelectedDate. When it is on the same date as now, the time picker is moved forward
     * toward now's hour and minute.
     */
    private fun clampTimeSelection() {
        // preSelectedDate keeps the values read here, before any adjustment below, so code that
        // needs the clamped value has to read the pickers again, as show does.
        preSelectedDate = readPickerDateTime()
        val now = Calendar.getInstance()

        if (preSelectedDate.isSameDate(now)) {
            val minutes = findViewById<TimePicker>(R.id.departure_selector_time_picker).getMinutes()
            val hours = findViewById<TimePicker>(R.id.departure_selector_time_picker).getHours()

            // hours and minutes are both read before this step. Example with now at 14:30: a
            // picker at 14:20 has 20 < 30 and 14 <= 14, so it becomes 14:30. A picker at 13:45
            // fails the minute test and is left to the hour step.
            if (minutes < now.get(Calendar.MINUTE) && (hours <= now.get(Calendar.HOUR_OF_DAY))) {
                findViewById<TimePicker>(R.id.departure_selector_time_picker).setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
            }

            // Uses the hours read earlier, so it can still run after the step above. Example with
            // now at 14:30: a picker at 13:45 gets hour 14 and keeps its minutes, giving 14:45.
            if (hours < now.get(Calendar.HOUR_OF_DAY)) {
                findViewById<TimePicker>(R.id.departure_selector_time_picker).setHours(now.get(Calendar.HOUR_OF_DAY))
            }
        }
    }

    private fun readPickerDateTime(): Calendar {
        // Starting from getInstance means seconds and milliseconds are those of the moment of the
        // call, not zero.
        val date = Calendar.getInstance()
        val year = findViewById<DatePicker>(R.id.departure_selector_date_picker).year
        val month = findViewById<DatePicker>(R.id.departure_selector_date_picker).month
        val day = findViewById<DatePicker>(R.id.departure_selector_date_picker).dayOfMonth
        val hour = findViewById<TimePicker>(R.id.departure_selector_time_picker).getHours()
        val minute = findViewById<TimePicker>(R.id.departure_selector_time_picker).getMinutes()
        // DatePicker.month and Calendar.MONTH are both 0-based, so month passes through unchanged.
        date.set(year, month, day, hour, minute)
        return date
    }

    private fun setupPickerListeners(now: Calendar) {
        // Each time change reclamps and then writes the time tab from preSelectedDate.
        findViewById<TimePicker>(R.id.departure_selector_time_picker).setOnTimeChangedListener { _, _, _ ->
            clampTimeSelection()
            findViewById<DCSButton>(R.id.departure_selector_time_tab).text = formatter.formatTime(preSelectedDate.time)
        }
        // minDate takes milliseconds, so the lower bound is one second below now.timeInMillis.
        findViewById<DatePicker>(R.id.departure_selector_date_picker).minDate = now.timeInMillis - 1000
        // Sets the starting date and the listener. Later date changes reclamp, so choosing today
        // with an earlier time moves the time forward, and then refresh the date tab.
        findViewById<DatePicker>(R.id.departure_selector_date_picker).init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)) { _, _, _, _ ->
            clampTimeSelection()
            findViewById<DCSButton>(R.id.departure_selector_date_tab).text = formatter.formatDate(preSelectedDate)
        }
    }

    /**
     * Used by the reset button. It moves both pickers to a newly taken Calendar.getInstance() value.
     */
    private fun resetToNow() {
        val now = Calendar.getInstance()
        findViewById<DatePicker>(R.id.departure_selector_date_picker).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        findViewById<TimePicker>(R.id.departure_selector_time_picker).setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
    }

    /**
     * Restores the value last confirmed with Done. Until Done is pressed, defaultDate is the
     * Calendar.getInstance() value taken at construction.
     */
    private fun resetToDefault() {
        findViewById<DatePicker>(R.id.departure_selector_date_picker).updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH))
        findViewById<TimePicker>(R.id.departure_selector_time_picker).setTime(defaultDate.get(Calendar.HOUR_OF_DAY), defaultDate.get(Calendar.MINUTE))
    }

    /**
     * Only the time picker's display mode changes; the tab labels still go through formatter.
     */
    fun setup24hFormat(is24HFormat: Boolean) {
        findViewById<TimePicker>(R.id.departure_selector_time_picker).setIs24HourView(is24HFormat)
    }

    /**
     * The rootView parameter shadows View.rootView, so the transition runs over the caller's
     * group. beginDelayedTransition is called before the visibility change so that the content
     * slides out over 200 ms, while the overlay is hidden at once.
     */
    fun hide(rootView: ViewGroup) {
        visible = false
        findViewById<View>(R.id.departure_selector_overlay).visibility = View.INVISIBLE
        val transition: Transition = Slide()
        transition.setDuration(200L)
        transition.addTarget(findViewById<ConstraintLayout>(R.id.departure_selector_content))
        TransitionManager.beginDelayedTransition(rootView, transition)
        findViewById<ConstraintLayout>(R.id.departure_selector_content).visibility = View.INVISIBLE
    }

    /**
     * Same transition as hide, in reverse.
     */
    fun show(rootView: ViewGroup) {
        visible = true
        findViewById<View>(R.id.departure_selector_overlay).visibility = View.VISIBLE
        val transition: Transition = Slide()
        transition.setDuration(200L)
        transition.addTarget(findViewById<ConstraintLayout>(R.id.departure_selector_content))
        TransitionManager.beginDelayedTransition(rootView, transition)
        findViewById<ConstraintLayout>(R.id.departure_selector_content).visibility = View.VISIBLE
        // Reclamps on every opening, since now may have moved past the picker time while the panel
        // was hidden. The read after it replaces the pre-adjustment values that clampTimeSelection
        // leaves in preSelectedDate.
        clampTimeSelection()
        preSelectedDate = readPickerDateTime()
    }

    fun setOnCloseClickListener(onCloseClick: () -> Unit) {
        // Discards unconfirmed picker changes before the caller's callback runs.
        findViewById<CustomToolbar>(R.id.departure_selector_toolbar).setOnRightButtonClickListener {
            resetToDefault()
            onCloseClick()
        }
    }

    fun setOnDoneClickListener(handleDate: (Calendar) -> Unit) {
        findViewById<DCSButtonPrimary>(R.id.departure_selector_done_button).setOnClickListener {
            // Two separate reads give defaultDate and the caller distinct Calendar objects, so
            // changing the passed one does not alter what Close restores. The raw picker value is
            // passed, without the before-now check of getSelectedDateTime.
            defaultDate = readPickerDateTime()
            handleDate(readPickerDateTime())
        }
    }

    private fun setupButtons() {
        findViewById<DCSButtonQuaternary>(R.id.departure_selector_reset_button).setOnClickListener {
            resetToNow()
        }
        // Tab clicks switch between the pickers using GONE, so the hidden picker takes no space,
        // and they refresh preSelectedDate.
        findViewById<DCSButtonQuaternary>(R.id.departure_selector_date_tab).setOnClickListener {
            findViewById<DatePicker>(R.id.departure_selector_date_picker).visibility = View.VISIBLE
            findViewById<View>(R.id.departure_selector_date_indicator).visibility = View.VISIBLE
            findViewById<TimePicker>(R.id.departure_selector_time_picker).visibility = View.GONE
            findViewById<View>(R.id.departure_selector_time_indicator).visibility = View.GONE
            preSelectedDate = readPickerDateTime()
        }
        findViewById<DCSButtonQuaternary>(R.id.departure_selector_time_tab).setOnClickListener {
            findViewById<DatePicker>(R.id.departure_selector_date_picker).visibility = View.GONE
            findViewById<View>(R.id.departure_selector_date_indicator).visibility = View.GONE
            findViewById<TimePicker>(R.id.departure_selector_time_picker).visibility = View.VISIBLE
            findViewById<View>(R.id.departure_selector_time_indicator).visibility = View.VISIBLE
            preSelectedDate = readPickerDateTime()
        }
    }

    /**
     * Called only from init; after that the picker listeners update each tab separately.
     */
    private fun updateTabLabels() {
        findViewById<DCSButton>(R.id.departure_selector_time_tab).text = formatter.formatTime(preSelectedDate.time)
        findViewById<DCSButton>(R.id.departure_selector_date_tab).text = formatter.formatDate(preSelectedDate)
    }

    /**
     * When the picker value is before now, the fresh Calendar.getInstance() value is returned in
     * place of the picker value.
     */
    fun getSelectedDateTime(): Calendar {
        val now = Calendar.getInstance()
        val date = readPickerDateTime()
        // Example: at 14:30 today, a picker value of 14:10 returns the 14:30 instance, while
        // tomorrow at 09:00 is returned as read.
        return if (date.before(now)) {
            now
        } else {
            date
        }
    }
}
