package com.torvatec.chargenow.presentation.customviews.bottompanel

import androidx.lifecycle.ViewModel

/** Keeps the screen's bottom panel while the screen is attached. */
class BottomPanelViewModel : ViewModel() {
    var panel: BottomPanelView? = null
        private set

    fun attach(panel: BottomPanelView) {
        this.panel = panel
    }

    fun detach() {
        panel = null
    }
}
