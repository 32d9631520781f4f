/*
 * Expandable map-style menu. The expand button's icon rotates as it reveals buttons for 3-D
 * appearance, satellite type and the legend. The view holds the type, appearance and expanded
 * state itself, starting at NORMAL, TWO_DIMENSIONAL and collapsed. Each tap flips one of these and
 * reports the new value to that kind's single listener. Every visibility change goes through
 * animateFabVisibility, which skips a view already in the requested state.
 */
package com.torvatec.chargenow.presentation.views.map.map

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.presentation.views.map.MapLegendActivity
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.map_style_controls.view.*

class MapStyleControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Starts collapsed. Only setExpanded changes it, and its guard keeps repeated calls from
    // replaying the animations.
    private var expanded = false

    // These are local copies of the map state that the buttons stand for, and listeners learn new
    // values only through the toggles.
    private var mapType = MapType.NORMAL
    private var mapAppearance = MapAppearance.TWO_DIMENSIONAL

    @Inject
    lateinit var analyticsService: AnalyticsService

    private var mapTypeChangedListener: OnMapTypeChangedListener? = null

    private var mapAppearanceChangedListener: OnMapAppearanceChangedListener? = null

    interface OnMapTypeChangedListener {
        fun onMapTypeChanged(mapType: MapType)
    }

    interface OnMapAppearanceChangedListener {
        fun onMapAppearanceChanged(mapAppearance: MapAppearance)
    }

    enum class MapType {
        NORMAL,
        SATELLITE
    }

    enum class MapAppearance {
        TWO_DIMENSIONAL,
        THREE_DIMENSIONAL
    }

    init {
        // Injection comes before anything else, so analyticsService is ready when the legend
        // button is tapped.
        DaggerInjector.getInstance().appComponent.injectMapStyleControls(this)
        LayoutInflater.from(context).inflate(R.layout.map_style_controls, this)
        clipChildren = false
        clipToPadding = false

        setupClickListeners()
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.map_3d_fab).setOnClickListener { toggleMapAppearance() }
        findViewById<ImageView>(R.id.satellite_fab).setOnClickListener { toggleMapType() }
        expand_fab.setOnClickListener { toggleExpanded() }
        findViewById<ImageView>(R.id.map_legend_fab).setOnClickListener { openMapLegend() }
    }

    private fun animateExpandIcon(expanded: Boolean) {
        val animatorId = if (expanded) R.animator.fab_rotate_open else R.animator.fab_rotate_close
        val animator = AnimatorInflater.loadAnimator(context, animatorId)
        animator.setTarget(expand_fab_icon)
        animator.start()
    }

    private fun toggleMapAppearance() {
        val drawable: Int
        if (this.mapAppearance == MapAppearance.TWO_DIMENSIONAL) {
            drawable = R.drawable.ic_map_type_2_d
            this.mapAppearance = MapAppearance.THREE_DIMENSIONAL
        } else {
            drawable = R.drawable.ic_map_type_3_d
            this.mapAppearance = MapAppearance.TWO_DIMENSIONAL
        }

        // The state is updated before the listener runs, so the listener gets the new value. From
        // TWO_DIMENSIONAL, a tap reports THREE_DIMENSIONAL and shows the 2-D icon.
        mapAppearanceChangedListener?.onMapAppearanceChanged(mapAppearance)
        findViewById<ImageView>(R.id.map_3d_fab).setImageResource(drawable)
    }

    private fun openMapLegend() {
        // Records the legend click, then opens the legend screen with no launch options.
        analyticsService.untrackEvent(AnalyticsEvent.ClickOnLegend)
        ContextCompat.startActivity(context, MapLegendActivity.newIntent(context), null)
        // Flips the expanded state, which collapses the menu when it was open.
        toggleExpanded()
    }

    private fun toggleMapType() {
        val drawable: Int
        if (this.mapType == MapType.NORMAL) {
            drawable = R.drawable.ic_map_type_map
            this.mapType = MapType.SATELLITE
        } else {
            drawable = R.drawable.ic_map_type_satellite
            this.mapType = MapType.NORMAL
        }

        // Same order as for appearance: from NORMAL, a tap sets SATELLITE, reports it, then shows
        // the map icon.
        mapTypeChangedListener?.onMapTypeChanged(mapType)
        findViewById<ImageView>(R.id.satellite_fab).setImageResource(drawable)
    }

    private fun setExpanded(expanded: Boolean) {
        if (this.expanded == expanded)
            return

        this.expanded = expanded

        animateExpandIcon(expanded)
        // All three option buttons follow the expanded flag together.
        animateFabVisibility(map_legend_fab, this.expanded)
        animateFabVisibility(satellite_fab, this.expanded)
        animateFabVisibility(map_3d_fab, this.expanded)
    }

    private fun animateFabVisibility(view: View, visible: Boolean) {
        // This parses as (isVisible == visible). A view already shown when asked to show, or not
        // VISIBLE when asked to hide, is left untouched.
        if (view.visibility == View.VISIBLE == visible)
            return

        val animatorId = if (visible) R.animator.fab_appear else R.animator.fab_disappear
        val animator = AnimatorInflater.loadAnimator(context, animatorId)
        animator.setTarget(view)
        animator.addListener(FabVisibilityAnimatorListener(view, visible))

        // The view is made visible first so the disappear animation can play before the listener
        // sets GONE.
        view.visibility = View.VISIBLE
        animator.start()
    }

    private fun toggleExpanded() {
        setExpanded(!this.expanded)
    }

    fun setExpandFabVisible(visible: Boolean) {
        // The menu collapses first, so the option buttons do not stay out once the expand button
        // is hidden.
        if (!visible && this.expanded) {
            setExpanded(false)
        }
        animateFabVisibility(expand_fab, visible)
    }

    fun setOnMapAppearanceChangedListener(mapAppearanceChangedListener: OnMapAppearanceChangedListener) {
        // There is one listener per kind, and setting a new one replaces the old.
        this.mapAppearanceChangedListener = mapAppearanceChangedListener
    }

    fun setOnMapTypeChangedListener(mapTypeChangedListener: OnMapTypeChangedListener) {
        this.mapTypeChangedListener = mapTypeChangedListener
    }
}
