/*
 * A tooltip layout that starts hidden and fades in or out over 250 ms, and its close icon starts
 * the fade-out. Every hide ends in hideInstantly, which sets GONE and zero alpha, so the next
 * showAnimated always fades up from fully transparent.
 */
package com.torvatec.chargenow.presentation.customviews.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import com.torvatec.chargenow.business.helper.EndAnimatorListener
import com.digitalchargingsolutions.chargenow.mini.R

class WaypointOnboardingTooltip(context: Context,  attrs: AttributeSet): RelativeLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.waypoint_onboarding_tooltip, this, true)
        hideInstantly()
        findViewById<ImageView>(R.id.waypoint_tooltip_close).setOnClickListener {
            hideAnimated()
        }
    }

    private fun hideInstantly() {
        visibility = GONE
        alpha = 0f
    }

    fun hideAnimated() {
        animate()
            .alpha(0f)
            .setDuration(250)
            .setListener(EndAnimatorListener {
                // Detaches this end listener from the view's shared animator before hiding, so it
                // does not fire again at the end of a later animation.
                animate().setListener(null)
                hideInstantly()
            })
            .start()
    }

    fun showAnimated() {
        visibility = VISIBLE
        animate()
            .alpha(1f)
            .setDuration(250)
            .setListener(null)
            .start()
    }
}
