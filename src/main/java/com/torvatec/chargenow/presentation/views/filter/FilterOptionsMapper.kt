/*
 * Turns the option-to-enabled map into a ShowFilterOptions state holding one pair per entry, in
 * the map's own iteration order; an empty map yields an empty list.
 */
package com.torvatec.chargenow.presentation.views.filter

import com.torvatec.chargenow.persistence.filter.FilterOption
import rx.functions.Func1

internal object FilterOptionsMapper : Func1<Map<FilterOption, Boolean>, FilterViewState.ShowFilterOptions> {
    override fun call(filterOptions: Map<FilterOption, Boolean>): FilterViewState.ShowFilterOptions {
        return FilterViewState.ShowFilterOptions(filterOptions.map { Pair(it.key, it.value) })
    }
}
