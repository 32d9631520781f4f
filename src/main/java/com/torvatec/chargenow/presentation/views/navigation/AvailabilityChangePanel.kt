/*
 * Shows a navigation panel for an availability change, filled from an AvailabilityChangeModel.
 * bind stores the model, then sets the alternative button, the charger details and the header, and
 * finally starts the countdown on the continue button. The continue listener runs on a manual tap
 * and also when the countdown runs out, because CountdownButton then clicks itself. A tap on the
 * alternative button stops the countdown first and then hands the stored model to the alternative
 * listener.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.helper.TextStyler
import com.torvatec.chargenow.extensions.getDisplayName
import com.torvatec.chargenow.extensions.setVisibility
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.map.MarkerBitmapFactory
import com.torvatec.chargenow.model.map.AvailabilityChangeModel
import com.torvatec.chargenow.presentation.customviews.AmenityCategoriesListView
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonSecondary
import com.digitalchargingsolutions.chargenow.mini.R

class AvailabilityChangePanel(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Formats the charge levels shown as integers and the approximate energy figure.
     */
    private val dataSource: QuantityFormatter = DisplayFormatter()

    /**
     * Set only by bind, so a tap on the alternative button before the first bind passes null to
     * its listener.
     */
    private var model: AvailabilityChangeModel? = null

    private var continueClickListener: (() -> Unit)? = null
    private var alternativeClickListener: ((AvailabilityChangeModel?) -> Unit)? = null

    init {
        // The view has no parent yet during init, so rootView is this panel and the layout is
        // inflated as its children.
        LayoutInflater.from(context).inflate(R.layout.availability_change_panel, rootView as ViewGroup, true)
        setupButtonListeners()
    }

    private fun setupButtonListeners() {
        // Fires for taps and for countdown expiry alike, since CountdownButton calls performClick
        // on itself when its animation ends.
        findViewById<CountdownButton>(R.id.continue_driving_button).setOnClickListener {
            continueClickListener?.invoke()
        }
        findViewById<DCSButtonSecondary>(R.id.take_alternative_button).setOnClickListener {
            // Stops the countdown first so it cannot later fire the continue action after the user
            // picked the alternative.
            findViewById<CountdownButton>(R.id.continue_driving_button).cancelCountdown()
            alternativeClickListener?.invoke(model)
        }
    }

    private fun startCountdown() {
        findViewById<CountdownButton>(R.id.continue_driving_button).startCountdown()
    }

    private fun setupAlternativeButton(model: AvailabilityChangeModel) {
        if (model.remainingEnergy != null) {
            findViewById<DCSButtonSecondary>(R.id.take_alternative_button).visibility = View.VISIBLE

            // A plus is prefixed when the count is zero or above, so a count of 0 reads with "+"
            // and a negative count gets no prefix.
            val energySign = if (model.remainingEnergy!!.count >= 0) "+" else ""
            val energyString = energySign + model.remainingEnergy!!.toNarrowText()

            findViewById<DCSButtonSecondary>(R.id.take_alternative_button).text =
                ResourceHelper.getFormattedString(R.string.navigation_availability_button_alternative, energyString)
        } else {
            // Without remaining energy there is nothing to offer, so the button is removed from
            // the layout rather than just hidden.
            findViewById<DCSButtonSecondary>(R.id.take_alternative_button).visibility = View.GONE
        }
    }

    private fun setupChargerInformation(model: AvailabilityChangeModel) {
        findViewById<TextView>(R.id.pool_name).text = model.pool.getDisplayName()

        // Every position-based view depends on position, so without it all four are hidden
        // together in the else branch.
        if (model.position != null) {
            findViewById<TextView>(R.id.pool_charge_from).text = dataSource.formatIntegerMeasure(model.position!!.energyLevel)
            findViewById<TextView>(R.id.pool_charge_to).text = dataSource.formatIntegerMeasure(model.position!!.socLevel)
            findViewById<AmenityCategoriesListView>(R.id.amenity_categories_list).showAmenityCategories(model.position!!.routeWeather?.categories
                ?: emptyList())

            val capacity = model.position!!.tripStep.chargingInfo.value
            if (capacity != null) {
                // The capacity is formatted with zero fraction digits and marked as approximate
                // with a leading tilde.
                val energyText = "~${dataSource.formatNumber(capacity.toDouble(), 0)}"
                findViewById<TextView>(R.id.pool_charge_energy).text = energyText
                findViewById<TextView>(R.id.pool_charge_energy).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.pool_charge_energy).visibility = View.GONE
            }

            // The energy view's visibility was already settled above by the capacity check, so
            // only the other three are shown here.
            listOf<View>(findViewById<TextView>(R.id.pool_charge_from), findViewById<TextView>(R.id.pool_charge_to), findViewById<AmenityCategoriesListView>(R.id.amenity_categories_list))
                .setVisibility(View.VISIBLE)
        } else {
            listOf<View>(findViewById<TextView>(R.id.pool_charge_from),
                                 findViewById<TextView>(R.id.pool_charge_to),
                                 findViewById<AmenityCategoriesListView>(R.id.amenity_categories_list),
                                 findViewById<TextView>(R.id.pool_charge_energy))
                .setVisibility(View.GONE)
        }

        // The marker icon depends only on the pool, so it is set whether or not position is
        // present.
        findViewById<ImageView>(R.id.pool_icon).setImageBitmap(MarkerBitmapFactory.INSTANCE.createStationMarker(model.pool))
    }

    private fun setupPanelHeader(model: AvailabilityChangeModel) {
        val styler = TextStyler()
        // The duration text is built the same way as the title argument so styleSubstring can find
        // it inside the formatted title.
        findViewById<TextView>(R.id.header).text =
            styler.styleSubstring(
                ResourceHelper.getFormattedString(R.string.navigation_availability_title, model.legDuration.toNarrowText()),
                model.legDuration.toNarrowText())
    }

    /**
     * The model is stored before the countdown starts, so an alternative tap always sees the
     * current model. Calling bind again restarts the countdown, because startCountdown cancels any
     * running one first.
     */
    fun bind(model: AvailabilityChangeModel) {
        this.model = model
        visibility = View.VISIBLE

        setupAlternativeButton(model)
        setupChargerInformation(model)
        setupPanelHeader(model)
        startCountdown()
    }

    /**
     * Passing null clears the listener, and then continue taps and countdown expiry do nothing.
     */
    fun setOnContinueClickListener(listener: (() -> Unit)?) {
        continueClickListener = listener
    }

    /**
     * Passing null clears the listener, and then alternative taps only stop the countdown.
     */
    fun setOnAlternativeClickListener(listener: ((AvailabilityChangeModel?) -> Unit)?) {
        alternativeClickListener = listener
    }
}
