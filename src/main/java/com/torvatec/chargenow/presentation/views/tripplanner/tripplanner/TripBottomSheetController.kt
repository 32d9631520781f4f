package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torvatec.chargenow.presentation.views.tripplanner.routing.RoutingProposalFragment

/**
 * The trip planner's bottom sheet: trip details (the routing proposal) or the details of one stop,
 * shown through [TripPlannerPanel].
 */
class TripBottomSheetController(panelContent: LinearLayout, fragmentManager: FragmentManager) {

    /** Follows the sheet: where it is, and filters picked in the stop details. */
    interface ChargeLocationListener {
        fun onSheetOffsetChanged(offset: Int)
        fun onFilterSelected(cpoOperatorId: String?, plugNameFilter: String?)
        fun onFilterStateChanged(active: Boolean)
    }

    private val panel = TripPlannerPanel(panelContent, fragmentManager)
    private var sheetOpenListener: ((Boolean) -> Unit)? = null
    private var stopsListener: ChargeLocationListener? = null
    private var stopShown = false

    init {
        panel.bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> sheetOpenListener?.invoke(true)
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> sheetOpenListener?.invoke(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val parent = bottomSheet.parent as? View ?: return
                stopsListener?.onSheetOffsetChanged(parent.height - bottomSheet.top)
            }
        })
    }

    fun setOnSheetOpenChangedListener(listener: (Boolean) -> Unit) {
        sheetOpenListener = listener
    }

    fun setPanelListener(listener: PanelActionListener) = panel.setActionListener(listener)

    fun setRoutingListener(listener: RoutingProposalFragment.RoutingProposalListener) = panel.setStopsListener(listener)

    fun setStopsListener(listener: ChargeLocationListener) {
        stopsListener = listener
    }

    fun showRouteDetails() {
        stopShown = false
        panel.requestTripDetails()
    }

    /** Opens the selected stop's details, expanded when the stop is newly selected. */
    fun expandStop() {
        collapseStop()
        panel.expand()
    }

    fun collapseStop() {
        stopShown = true
        panel.requestPoolDetails()
    }

    /** Closes the stop's details and goes back to the trip details. */
    fun closeStop() = showRouteDetails()

    fun setExpanded(expanded: Boolean) = if (expanded) panel.expand() else panel.closePanel(false)

    fun peekHeight(): Int = panel.bottomSheet.peekHeight

    /**
     * Back leaves an expanded sheet collapsed and a stop's details for the trip details; with the
     * trip details shown, onClose runs. False when back was handled here.
     */
    fun handleBackPressed(onClose: () -> Unit): Boolean {
        when (panel.bottomSheet.state) {
            BottomSheetBehavior.STATE_EXPANDED -> panel.bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            else -> if (stopShown) closeStop() else onClose()
        }
        return false
    }
}
