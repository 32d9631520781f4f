/*
 * Contract between the trip proposal fragment and its data: a stream of routing events, a filter
 * over amenity categories, and a refresh call.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.torvatec.chargenow.data.abrp.AmenityCategory;

import rx.Observable;

public interface RoutingViewModel {
    @NotNull Observable<RoutingEvent> observeEvents();
    @NotNull List<AmenityCategory> filterCompatible(@Nullable List<? extends AmenityCategory> amenityCategories);
    void refresh();
}
