package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.slider.Slider

/**
 * ChargeSliderSelectorView
 *
 * This View can be used to slide a percentage value for the charge
 * For each case there exists a different text, current value
 *
 * When initializing the View, the layout is inflated
 * To show the view, use the showSlider function
 * To hide the view, use the hideSlider function
 */
class ChargeSliderSelectorView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val formatter: QuantityFormatter = DisplayFormatter()
    var visible = false
        private set
    /**
     * Placeholder until showSlider supplies the real variant.
     */
    private var sliderVariant: SliderVariant = SliderVariant.CurrentCharge(0)

    /**
     * Truncates the slider float. On the 5-step grid this gives whole percentages such as 35.
     */
    private val sliderValue: Int
        get() = this.findViewById<Slider>(R.id.slider).value.toInt()

    init {
        // Inflate the layout
        val inflater = LayoutInflater.from(context)
        // Before the view is attached, rootView returns this view itself, so the layout is
        // inflated as children of this LinearLayout.
        inflater.inflate(R.layout.charge_slider_selector_view, this.rootView as ViewGroup, true)

        // Configure static views
        this.findViewById<Slider>(R.id.slider).run {
            // Material Slider requires every value to be valueFrom plus a multiple of stepSize, so
            // setSliderValue rounds values onto this 5-step grid.
            stepSize = 5f
        }

        setupRangeLabels()
        setupListeners()
    }

    /**
     * Show the view with the given slider variant
     * The variant defines the value of the slider and the texts on the slider view
     */
    fun showSlider(
        rootView: ViewGroup,
        sliderVariant: SliderVariant
    ) {
        // Stored before the views are set up, because setSliderValue fires the change listener,
        // which reads sliderVariant.
        this.sliderVariant = sliderVariant
        setupViewsForVariant(this.sliderVariant)
        animateOverlay(rootView, View.VISIBLE)
    }

    /**
     * Hide the view
     */
    fun hideSlider(
        rootView: ViewGroup
    ) {
        // INVISIBLE keeps the layout space, so the slide can animate out.
        animateOverlay(rootView, View.INVISIBLE)
    }

    /**
     * This registers a click listener that is called when the user clicks the 'Done' button
     * The first parameter of the onClick function is the used variant
     * The second parameter is the selected value of the slider in percentage
     */
    fun setOnClickListener(l: (variant: SliderVariant, charge: Int) -> Unit) {
        this.findViewById<DCSButtonPrimary>(R.id.slider_done_button)
            .setOnClickListener {
                l.invoke(this.sliderVariant, sliderValue)
                // Keep using the dongle value only if the user did not change it
                sliderVariant.let {
                    if (it is SliderVariant.CurrentChargeWithActiveDongleConnection) {
                        // True only when the confirmed value equals the dongle reading, so the
                        // next showSlider starts at dongleValue again; any other confirmed value
                        // makes it start at savedValue. This runs after the callback.
                        useSavedValue = snapToStep(it.dongleValue) == sliderValue
                    }
                }
            }
    }

    fun setOnCloseClickListener(function: () -> Unit) {
        this.findViewById<CustomToolbar>(R.id.slider_toolbar).setOnRightButtonClickListener(function)
    }

    private fun setupListeners() {

        this.findViewById<TextView>(R.id.reset_button)
            .setOnClickListener {
                // The dongle variant resets to its dongle reading, every other variant to its
                // startValue.
                setSliderValue(
                    when(sliderVariant) {
                        is SliderVariant.CurrentChargeWithActiveDongleConnection ->
                            (sliderVariant as SliderVariant.CurrentChargeWithActiveDongleConnection).dongleValue
                        else -> sliderVariant.startValue
                    }
                )
            }

        // Update the percentage display and the caption for the dongle variant
        this.findViewById<Slider>(R.id.slider)
            .addOnChangeListener(
            object : Slider.OnChangeListener {
                // This also runs for programmatic changes, so setSliderValue refreshes the
                // percentage text and the dongle caption as well.
                override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                    // Update display
                    this@ChargeSliderSelectorView.findViewById<TextView>(R.id.percentage_display).text =
                        formatter.formatIntegerMeasure(sliderValue)
                    // Set the caption for CurrentChargeWithActiveDongleConnection which has a changed text
                    (sliderVariant as? SliderVariant.CurrentChargeWithActiveDongleConnection)?.let {
                        // The caption shows the dot while the value equals dongleValue and the
                        // edited text otherwise.
                        updateCaption(it)
                    }
                }
            }
        )
    }

    private fun setupRangeLabels() {
        // In edit mode, show fixed labels instead of using the formatter
        if (isInEditMode) {
            // isInEditMode is true in the layout editor preview, which gets fixed strings here.
            this.findViewById<TextView>(R.id.min_percentage).text = "5%"
            this.findViewById<TextView>(R.id.max_percentage).text = "100%"
        } else {
            this.findViewById<TextView>(R.id.min_percentage).text =
                formatter.formatIntegerMeasure(5)
            this.findViewById<TextView>(R.id.max_percentage).text =
                formatter.formatIntegerMeasure(100)
        }
    }

    private fun animateOverlay(rootView: ViewGroup, visibility: Int) {
        // Updated at once, before the slide animation finishes.
        this.visible = visibility == View.VISIBLE

        // Show or hide the overlay together with the content
        this.findViewById<View>(R.id.slider_overlay).visibility = visibility

        val transition = Slide().apply {
            setDuration(200L)
            addTarget(this@ChargeSliderSelectorView.findViewById<LinearLayout>(R.id.slider_content))
        }
        // Must run before the visibility change so the change is animated. Only slider_content
        // slides; the overlay switches immediately.
        TransitionManager.beginDelayedTransition(rootView, transition)
        this.findViewById<LinearLayout>(R.id.slider_content).visibility = visibility
    }

    private fun setupViewsForVariant(variant: SliderVariant) {
        // Clears a dot left by an earlier dongle variant, so other variants show a plain caption.
        resetCaptionStyle()
        // The reset button is shown only for the dongle variant.
        this.findViewById<TextView>(R.id.reset_button).visibility = View.GONE
        when (variant) {
            is SliderVariant.CurrentCharge ->  {
                setSliderValue(variant.startValue)
                this.findViewById<CustomToolbar>(R.id.slider_toolbar).setTitle(R.string.trip_planner_current_charge)
                this.findViewById<TextView>(R.id.slider_caption).run {
                    setText(R.string.trip_planner_current_charge_caption)
                }
            }
            is SliderVariant.CurrentChargeWithActiveDongleConnection -> {
                // Use the dongle value unless the user changed it before, otherwise the saved value
                setSliderValue(if (useSavedValue) variant.dongleValue else variant.startValue)
                // The caption is also set here, because the change listener may not run when the
                // slider already holds the value.
                updateCaption(variant)
                this.findViewById<CustomToolbar>(R.id.slider_toolbar).setTitle(R.string.trip_planner_current_charge)
                findViewById<TextView>(R.id.reset_button).visibility = View.VISIBLE
            }
            is SliderVariant.DestinationCharge -> {
                setSliderValue(variant.startValue)
                this.findViewById<CustomToolbar>(R.id.slider_toolbar).setTitle(R.string.trip_planner_min_charge_at_destination)
                this.findViewById<TextView>(R.id.slider_caption).run {
                    setText(R.string.trip_planner_min_charge_at_destination_caption)
                }
            }
            is SliderVariant.StopCharge -> {
                setSliderValue(variant.startValue)
                this.findViewById<CustomToolbar>(R.id.slider_toolbar).setTitle(R.string.trip_planner_min_charge_at_station)
                this.findViewById<TextView>(R.id.slider_caption).run {
                    setText(R.string.trip_planner_min_charge_at_station_caption)
                }
            }
        }
    }

    /**
     * Sets the slider and the percentage display
     */
    private fun setSliderValue(int: Int) {
        this.findViewById<Slider>(R.id.slider).value = snapToStep(int).toFloat()
    }

    private fun snapToStep(int: Int): Int {
        val slider = this.findViewById<Slider>(R.id.slider)
        val steps = Math.round((int - slider.valueFrom) / slider.stepSize)
        return (slider.valueFrom + steps * slider.stepSize).toInt()
    }

    /**
     * Sets the hint for CurrentChargeWithActiveDongleConnection matching any change compared to the value used for showing the slider
     * If the value has not been changed compared to the value from the dongle then there will be a dot
     */
    private fun updateCaption(variant: SliderVariant.CurrentChargeWithActiveDongleConnection) {
        if (snapToStep(variant.dongleValue) == sliderValue) {
            this.findViewById<TextView>(R.id.slider_caption).run {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_active, 0, 0, 0)
                compoundDrawablePadding = ResourceHelper.dpToPixels(4f)
                text = ResourceHelper.getFormattedString(
                    R.string.trip_planner_current_charge_for_car,
                    variant.carName
                )
            }
        } else {
            resetCaptionStyle()
            this.findViewById<TextView>(R.id.slider_caption)
                .setText(R.string.trip_planner_current_charge_edited)
        }
    }

    private fun resetCaptionStyle() {
        this.findViewById<TextView>(R.id.slider_caption).run {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            compoundDrawablePadding = 0
        }
    }

    /**
     * Indicates with which starting value and title the slider should be shown
     */
    sealed class SliderVariant(open val startValue: Int) {
        /**
         * The default case where the user is able to enter his current charge
         */
        data class CurrentCharge(override val startValue: Int): SliderVariant(startValue)
        /**
         * The case where a dongle is connected and the user is able to enter his current charge
         *
         * @param savedValue Charge value saved by the user
         * @param dongleValue Charge value received from the dongle
         */
        data class CurrentChargeWithActiveDongleConnection(
            val savedValue: Int,
            val dongleValue: Int,
            val carName: String,
        ): SliderVariant(savedValue)
        /**
         * The case where the minimum charge at the destination is entered
         */
        data class DestinationCharge(override val startValue: Int): SliderVariant(startValue)
        /**
         * Lets the user define the minimum charge at a charging stop during the route.
         */
        data class StopCharge(override val startValue: Int): SliderVariant(startValue)
    }

    /**
     * Starts true, so the first dongle variant shown starts at dongleValue. enableSavedValue sets
     * it back to true.
     */
    private var useSavedValue = true

    fun enableSavedValue() {
        useSavedValue = true
    }
}
