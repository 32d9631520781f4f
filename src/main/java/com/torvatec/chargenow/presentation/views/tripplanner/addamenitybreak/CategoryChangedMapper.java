/*
 * Turns a category-duration pair into a CategoryChanged state that keeps only the category; the
 * duration flows through DurationExtractor instead.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.functions.Func1;

final class CategoryChangedMapper<T, R> implements Func1<AddAmenityBreakPresenter.AmenityCategoryDurationContainer, AddAmenityBreakState.CategoryChanged> {
    public final AddAmenityBreakState.CategoryChanged call(AddAmenityBreakPresenter.AmenityCategoryDurationContainer amenityCategoryDurationContainer) {
        return new AddAmenityBreakState.CategoryChanged(amenityCategoryDurationContainer.getAmenityCategory());
    }
}
