/*
 * Returns the route list unchanged, typed as an Iterable, so flatMapIterable in ERouteListFetcher
 * emits each route separately; one shared instance serves every call.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.data.mapdirections.Route;

import java.util.List;

import rx.functions.Func1;

final class RouteLegsIterable<T, R> implements Func1<List<? extends Route>, Iterable<? extends Route>> {
    public static final RouteLegsIterable INSTANCE = new RouteLegsIterable();

    RouteLegsIterable() {
    }

    public final Iterable<Route> toRouteIterable(List<Route> routes) {
        return routes;
    }

    @Override
    public Iterable call(List list) {
        return toRouteIterable(list);
    }
}
