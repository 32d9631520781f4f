package com.torvatec.chargenow.presentation.customviews.bottompanel

import androidx.lifecycle.ViewModel

/** Keeps the screen's bottom panel (or the controller driving it) while the screen is attached. */
class BottomPanelViewModel : ViewModel() {
    var panel: Any? = null
        private set

    fun attach(panel: Any) {
        this.panel = panel
    }

    fun detach() {
        panel = null
    }
}
