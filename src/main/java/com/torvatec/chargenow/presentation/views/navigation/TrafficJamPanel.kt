/*
 * Shows a traffic-jam prompt with two buttons and starts the avoid-traffic countdown as soon as
 * the panel is constructed. Each button click calls its stored callback only if one is present,
 * and setupPanel fills the subline with a formatted options string.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonSecondary
import com.digitalchargingsolutions.chargenow.mini.R

class TrafficJamPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var avoidTrafficListener: (() -> Unit)? = null
    private var continueDrivingListener: (() -> Unit)? = null

    init {
        // Inflates into the panel itself, in the same way as the other navigation panels.
        LayoutInflater.from(context).inflate(R.layout.traffic_jam_panel, rootView as ViewGroup, true)
        this.findViewById<CountdownButton>(R.id.avoid_traffic_button).startCountdown()
        initButtons()
    }

    private fun initButtons() {
        this.findViewById<CountdownButton>(R.id.avoid_traffic_button).setOnClickListener {
            avoidTrafficListener?.invoke()
        }

        this.findViewById<DCSButtonSecondary>(R.id.continue_driving_button).setOnClickListener {
            // The avoid-traffic countdown is cancelled first, and only then is the
            // continue-driving callback called.
            this.findViewById<CountdownButton>(R.id.avoid_traffic_button).cancelCountdown()
            continueDrivingListener?.invoke()
        }
    }

    fun setupPanel() {
        this.findViewById<TextView>(R.id.subline).text = ResourceHelper.getFormattedString(R.string.navigation_traffic_jam_ahead_options, "Heilbronn")
    }
}
