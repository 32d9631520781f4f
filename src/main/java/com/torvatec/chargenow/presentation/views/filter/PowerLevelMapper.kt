package com.torvatec.chargenow.presentation.views.filter

import rx.functions.Func1

/**
 * Wraps the controller's radius, pushed through resultCountSubject, into a view state.
 */
internal object PowerLevelMapper : Func1<Int, FilterViewState.ShowPowerLevel> {
    override fun call(powerLevel: Int): FilterViewState.ShowPowerLevel {
        return FilterViewState.ShowPowerLevel(powerLevel)
    }
}
