/*
 * Compound map view with a location button and a route-overview button. Clicks are passed to
 * listeners set by the owner, and nothing happens while a listener is unset. A route-overview
 * click also animates that button away. Showing or hiding inflates an animator, and its listener
 * sets the final visibility when the animation ends.
 */
package com.torvatec.chargenow.presentation.views.map.map

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.map_controls.view.*

class MapControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var locationClickListener: OnClickListener? = null

    private var routeOverviewClickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.map_controls, this)
        clipChildren = false
        clipToPadding = false

        setupClickListeners()
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.location_fab).setOnClickListener {
            locationClickListener?.onClick(location_fab)
        }
        findViewById<ImageView>(R.id.route_overview_fab).setOnClickListener {
            routeOverviewClickListener?.onClick(route_overview_fab)
            // The button hides itself after a tap, and setRouteOverviewVisible(true) brings it
            // back.
            animateFabVisibility(route_overview_fab, false)
        }
    }

    private fun animateFabVisibility(view: View, visible: Boolean) {
        val animatorId = if (visible) R.animator.fab_appear else R.animator.fab_disappear
        val animator = AnimatorInflater.loadAnimator(context, animatorId)
        animator.setTarget(view)
        animator.addListener(ViewVisibilityAnimatorListener(view, visible))

        // The view must be visible while the animator runs, so that both appear and disappear play
        // on screen. When hiding, the listener sets GONE afterwards.
        view.visibility = View.VISIBLE
        animator.start()
    }

    fun setRouteOverviewVisible(visible: Boolean) {
        // This parses as (isVisible == visible): a button that is already VISIBLE, with
        // visible=true, gives true, so no animation is replayed.
        if (route_overview_fab.visibility == View.VISIBLE == visible)
            return

        animateFabVisibility(route_overview_fab, visible)
    }

    fun setOnLocationClickListener(clickListener: OnClickListener) {
        locationClickListener = clickListener
    }

    fun setOnRouteOverviewClickListener(clickListener: OnClickListener) {
        routeOverviewClickListener = clickListener
    }
}
