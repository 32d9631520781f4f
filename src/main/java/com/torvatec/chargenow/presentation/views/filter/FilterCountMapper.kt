/*
 * Wraps an active filter count, unchanged, in a ShowFilterCount state for use as an Rx map
 * function.
 */
package com.torvatec.chargenow.presentation.views.filter

import rx.functions.Func1

internal object FilterCountMapper : Func1<Int, FilterViewState.ShowFilterCount> {
    override fun call(activeFilterCount: Int): FilterViewState.ShowFilterCount {
        return FilterViewState.ShowFilterCount(activeFilterCount)
    }
}
