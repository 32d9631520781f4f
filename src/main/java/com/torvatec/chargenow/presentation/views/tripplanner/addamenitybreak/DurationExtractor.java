/*
 * Takes the seconds from a category-duration pair, so category defaults can merge with setDuration
 * values into one duration stream.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.functions.Func1;

final class DurationExtractor<T, R> implements Func1<AddAmenityBreakPresenter.AmenityCategoryDurationContainer, Integer> {
    public final Integer call(AddAmenityBreakPresenter.AmenityCategoryDurationContainer amenityCategoryDurationContainer) {
        return Integer.valueOf(amenityCategoryDurationContainer.getDurationInSeconds());
    }
}
