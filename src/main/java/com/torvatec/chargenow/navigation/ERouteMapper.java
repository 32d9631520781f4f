/*
 * Converts one API route into an observable of a single app Route by calling the repository's
 * buildERoute. Start and destination come from the owning ERouteListFetcher, so every route of one
 * response shares them.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.Route;
import com.google.android.gms.maps.model.LatLng;

import rx.Observable;
import rx.functions.Func1;

final class ERouteMapper<T, R> implements Func1<com.torvatec.chargenow.data.mapdirections.Route, Observable<? extends Route>> {
    final ERouteListFetcher fetcher;

    ERouteMapper(ERouteListFetcher eRouteListFetcher) {
        fetcher = eRouteListFetcher;
    }

    @Override
    public final Observable<? extends Route> call(com.torvatec.chargenow.data.mapdirections.Route route) {
        DirectionsRepository directionsRepository = fetcher.repository;
        LatLng latLng = fetcher.$start;
        LatLng latLng2 = fetcher.$destination;
        return directionsRepository.buildERoute(latLng, latLng2, route).toObservable();
    }
}
