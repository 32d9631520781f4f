/*
 * Declares the operations a filter screen calls to change, reset, apply or close its filter
 * choices, and the stream of FilterViewState values it renders.
 */
package com.torvatec.chargenow.presentation.views.filter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

import com.torvatec.chargenow.persistence.filter.FilterOption;

public interface FilterPresenter {
    void applyFilters();

    void closeFilter();

    @NotNull
    Map<FilterOption, Boolean> getFilterOptionStates();

    @NotNull
    Observable<? extends FilterViewState> getStates();

    void resetFilters();

    /**
     * Amenities are identified by an int here, while setFilterOption takes a FilterOption.
     */
    void setAmenityEnabled(int amenity, boolean enabled);

    void setFilterOption(@NotNull FilterOption filterOption, boolean enabled);

    void setPowerLevel(int powerLevel);
}
