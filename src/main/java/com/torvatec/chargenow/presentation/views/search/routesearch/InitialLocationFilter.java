/*
 * Keeps only current-location events flagged initial, meaning those produced while neither start
 * nor destination was set; every later location event is dropped.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.CurrentLocationAvailableEvent;

import rx.functions.Func1;

final class InitialLocationFilter<T, R> implements Func1<CurrentLocationAvailableEvent, Boolean> {
    public static final InitialLocationFilter INSTANCE = new InitialLocationFilter<>();

    @Override
    public final Boolean call(CurrentLocationAvailableEvent it) {
        return it.getInitial();
    }
}
