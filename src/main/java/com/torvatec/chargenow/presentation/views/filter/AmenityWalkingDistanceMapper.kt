/*
 * Wraps an amenity walking-distance value, unchanged, in a ShowAmenityWalkingDistance state so an
 * Rx stream can map it.
 */
package com.torvatec.chargenow.presentation.views.filter

import rx.functions.Func1

internal object AmenityWalkingDistanceMapper : Func1<Int, FilterViewState.ShowAmenityWalkingDistance> {
    override fun call(amenityRange: Int): FilterViewState.ShowAmenityWalkingDistance {
        return FilterViewState.ShowAmenityWalkingDistance(amenityRange)
    }
}
