/*
 * Wraps the list of stored route search items, as received, in a persisted-route state;
 * SearchPresenter applies this shared INSTANCE to each list emitted by the route service's
 * getItems.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.searchitems.RouteSearchItem;

import java.util.List;

import rx.functions.Func1;

final class RouteListToStateMapper implements Func1<List<RouteSearchItem>, SearchState.ShowPersistedRouteSearchItems> {
    static final RouteListToStateMapper INSTANCE = new RouteListToStateMapper();

    @Override
    public SearchState.ShowPersistedRouteSearchItems call(List<RouteSearchItem> it) {
        return new SearchState.ShowPersistedRouteSearchItems(it);
    }
}
