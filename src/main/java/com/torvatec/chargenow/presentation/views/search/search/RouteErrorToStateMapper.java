/*
 * Replaces any error from loading stored route items with a persisted-route state holding an empty
 * list and discards the throwable; SearchPresenter uses this INSTANCE with onErrorReturn, so the
 * merged stream still receives that state.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.searchitems.RouteSearchItem;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class RouteErrorToStateMapper implements Func1<Throwable, SearchState.ShowPersistedRouteSearchItems> {
    static final RouteErrorToStateMapper INSTANCE = new RouteErrorToStateMapper();

    @Override
    public SearchState.ShowPersistedRouteSearchItems call(Throwable throwable) {
        return new SearchState.ShowPersistedRouteSearchItems(CollectionsKt.<RouteSearchItem>emptyList());
    }
}
