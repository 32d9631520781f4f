/*
 * Request body for pools/query that pairs the dcsPoolIds with filter criteria; the secondary
 * constructor builds those criteria from a FilterState.
 */
package com.torvatec.chargenow.data.poolquery

import androidx.annotation.Keep
import com.torvatec.chargenow.filter.FilterState

@Keep
internal class PoolsFilterOld(private val dcsPoolIds: List<String>, private val filterCriteria: FilterCriteriaOld) {

    constructor(dcsPoolIds: List<String>, options: FilterState) : this(dcsPoolIds, FilterCriteriaOld(options))
}
