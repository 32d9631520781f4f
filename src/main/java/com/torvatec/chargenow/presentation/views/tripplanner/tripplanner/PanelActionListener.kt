package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner

/** Told by the trip planner panel when a panel closes and which one opens next. */
interface PanelActionListener {
    fun onPanelClosed(panel: PanelState)
    /** Pool details are about to open in place of the panel shown. */
    fun onPoolDetailsClosed()
    /** Trip details are about to open in place of the panel shown. */
    fun onTripDetailsClosed()
}
