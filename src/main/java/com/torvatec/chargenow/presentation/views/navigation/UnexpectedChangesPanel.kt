/*
 * Offers a choice between taking a new route and staying on the current one, with a countdown
 * already running on the new-route button from construction. Callers register the two callbacks
 * through the setters and pass display strings to setupPanel, which writes them into the new-route
 * button's label.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonDeleteSecondary
import com.digitalchargingsolutions.chargenow.mini.R

class UnexpectedChangesPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Both callbacks start null, and a click before registration is ignored through the safe call.
     */
    private var confirmNewRouteListener: (() -> Unit)? = null
    private var stayOnRouteListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.unexpected_changes_panel, rootView as ViewGroup, true)
        this.findViewById<CountdownButton>(R.id.new_route_button).startCountdown()
        initButtons()
    }

    private fun initButtons() {
        this.findViewById<CountdownButton>(R.id.new_route_button).setOnClickListener {
            confirmNewRouteListener?.invoke()
        }

        this.findViewById<DCSButtonDeleteSecondary>(R.id.stay_button).setOnClickListener {
            // Staying cancels the new-route countdown before the caller is notified.
            this.findViewById<CountdownButton>(R.id.new_route_button).cancelCountdown()
            stayOnRouteListener?.invoke()
        }
    }

    fun setConfirmNewRouteClickListener(listener: () -> Unit) {
        confirmNewRouteListener = listener
    }

    fun setStayOnRouteClickListener(listener: () -> Unit) {
        stayOnRouteListener = listener
    }

    fun setupPanel(formattedDuration: String, formattedChargingStops: String) {
            // The duration and charging-stop strings are inserted as format arguments, and the
            // view's context is also passed to the helper.
            val text = ResourceHelper.getFormattedString(R.string.navigation_unexpected_changes_button_new_route,formattedDuration, formattedChargingStops, context)
            this.findViewById<CountdownButton>(R.id.new_route_button).setText(text)
    }


}
