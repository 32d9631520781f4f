/*
 * Maps each emitted Route to a StartNavigation event; the single shared INSTANCE is used as the
 * map function in the stops model.
 */
package com.torvatec.chargenow.eroute.stops;

import com.torvatec.chargenow.searchitems.Route;

import rx.functions.Func1;

final class ERouteDataMapper<T, R> implements Func1<Route, ERouteEvent.StartNavigation> {

    public static final ERouteDataMapper INSTANCE = new ERouteDataMapper<>();

    @Override
    public final ERouteEvent.StartNavigation call(Route route) {
        return new ERouteEvent.StartNavigation(route);
    }
}
