/*
 * Builds the pool-stubs request body from a location, a search radius and the filter state.
 */
package com.torvatec.chargenow.data.poolquery

import androidx.annotation.Keep
import com.torvatec.chargenow.filter.FilterState

/**
 * Request body for the pool stubs query.
 */
@Keep
internal class PoolStubsFilterOld private constructor(private val latitude: Double, private val longitude: Double, private val radius: Double, private val filterCriteria: FilterCriteriaOld) {

    companion object {
        /**
         * The radius argument is sent as given; it is separate from the FilterState radius that
         * FilterCriteriaOld reads for charging speeds.
         */
        fun create(latitude: Double, longitude: Double, radius: Double, options: FilterState): PoolStubsFilterOld {
            return PoolStubsFilterOld(latitude, longitude, radius, FilterCriteriaOld(options))
        }
    }
}
