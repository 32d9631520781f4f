/*
 * Validates a getERoutes response through the repository, then emits each API route, converts it
 * to an app Route with ERouteMapper and collects the results into one list. Validation throws
 * inside flatMap, so an invalid response becomes an error of the chain.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.data.mapdirections.DirectionsResponse;
import com.torvatec.chargenow.searchitems.Route;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/**
 * Validates a directions response and builds one e-route for each of its routes.
 */
final class ERouteListFetcher<T, R> implements Func1<DirectionsResponse, Single<? extends List<Route>>> {
    final LatLng $destination;
    final LatLng $start;
    final DirectionsRepository repository;

    ERouteListFetcher(DirectionsRepository directionsRepository, LatLng latLng, LatLng latLng2) {
        repository = directionsRepository;
        $start = latLng;
        $destination = latLng2;
    }

    @Override
    public final Single<? extends List<Route>> call(DirectionsResponse directionsResponse) {
        DirectionsRepository directionsRepository = repository;
        directionsRepository.validateResponse(directionsResponse);
        // flatMap merges the inner singles, each running on the computation scheduler, so the list
        // order need not follow the response order.
        return Observable.just(directionsResponse.getRoutes()).flatMapIterable(RouteLegsIterable.INSTANCE).flatMap(new ERouteMapper(this)).toList().toSingle();
    }
}
