/*
 * Contract between the route search view and its presenter. It offers one event stream out, plus
 * commands to set start and destination, swap them, use or request the current location, and
 * select a route alternative.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import com.torvatec.chargenow.navigation.RouteOption;
import com.torvatec.chargenow.searchitems.POISearchItem;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface RouteSearchPresenter {

    @NotNull
    Observable<RouteSearchEvent> observeEvents();

    void requestCurrentLocation();

    void selectRouteOption(@NotNull RouteOption routeOption);

    void restoreDestination();

    void setDestination(@NotNull POISearchItem item);

    void setStart(@NotNull POISearchItem item);

    void swapPoints();

    void useCurrentLocation();

}
