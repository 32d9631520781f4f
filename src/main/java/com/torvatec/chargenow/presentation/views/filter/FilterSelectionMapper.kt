/*
 * Passes the per-group lists of enabled options into a ShowFilterSelection state as is, so the map
 * is neither copied nor filtered here.
 */
package com.torvatec.chargenow.presentation.views.filter

import com.torvatec.chargenow.filter.FilterGroup
import com.torvatec.chargenow.persistence.filter.FilterOption
import rx.functions.Func1

internal object FilterSelectionMapper : Func1<Map<FilterGroup, List<FilterOption>>, FilterViewState.ShowFilterSelection> {
    override fun call(filter: Map<FilterGroup, List<FilterOption>>): FilterViewState.ShowFilterSelection {
        return FilterViewState.ShowFilterSelection(filter)
    }
}
