/*
 * Wraps a route item id in the state that displays that route; SearchPresenter maps each id from
 * its route selection relay through this INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import rx.functions.Func1;

final class RouteIdToStateMapper implements Func1<String, SearchState.DisplaySearchRoute> {
    static final RouteIdToStateMapper INSTANCE = new RouteIdToStateMapper();

    @Override
    public SearchState.DisplaySearchRoute call(String routeItemId) {
        return new SearchState.DisplaySearchRoute(routeItemId);
    }
}
