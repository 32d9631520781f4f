package com.torvatec.chargenow.presentation.customviews.panel

/** The panel a route overview sits in. */
interface OverviewPanel {
    fun expand()
    fun collapse()
}
