/*
 * Reduces an app Route to a RouteResult of its start, destination and route points, dropping its
 * stops; one shared instance is used by buildRouteResult.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.Route;

import rx.functions.Func1;

final class RouteResultMapper<T, R> implements Func1<Route, RouteResult> {
    public static final RouteResultMapper INSTANCE = new RouteResultMapper();

    RouteResultMapper() {
    }

    @Override
    public final RouteResult call(Route route) {
        return new RouteResult(route.getStart(), route.getDestination(), route.getRoutePoints());
    }
}
