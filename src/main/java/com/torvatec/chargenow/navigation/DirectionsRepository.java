/*
 * Requests directions between coordinates from a map directions API and turns the responses into
 * app route objects. Each public method formats coordinates as strings and calls the API on the IO
 * scheduler. The RxJava 2 single is converted to an RxJava 1 single, and the response is checked
 * with validateResponse. Routes are then built on the computation scheduler by the builder and
 * applier callables. getRoute yields one route result and falls back to a bare
 * start-to-destination result on any error. getERoutes sorts the returned routes into fastest,
 * shortest, shared and alternative entries. refreshRoute recomputes an existing route through its
 * stops and, unlike the other two, passes errors on.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.mapdirections.DirectionsResponse;
import com.torvatec.chargenow.data.mapdirections.IMapDirectionsApi;
import com.torvatec.chargenow.data.mapdirections.TravelMode;
import com.torvatec.chargenow.data.error.ValidationException;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import org.jetbrains.annotations.NotNull;

import rx.Single;
import rx.functions.Func1;

/**
 * Encapsulates logic and operations on routes (routing services) retrieved from external map directions API.
 */
public final class DirectionsRepository implements RoutingService {

    /**
     * Supplies the IO scheduler for the API calls and the computation scheduler for building
     * routes.
     */
    private final SchedulerProvider schedulerProvider;
    private final IMapDirectionsApi mapDirectionsApi;
    /**
     * Read once from string resources in the constructor and sent with every API request.
     */
    private final String apiKey;

    public DirectionsRepository(@NotNull SchedulerProvider schedulerProvider,
                                @NotNull IMapDirectionsApi mapDirectionsApiService) {
        this.schedulerProvider = schedulerProvider;
        this.mapDirectionsApi = mapDirectionsApiService;
        this.apiKey = ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.google_maps_api_key, null, 2, null);
    }

    /**
     * Runs RouteApplier lazily on the computation scheduler; the callable changes and returns the
     * same eRoute instance, so the caller's route object is updated in place.
     */
    private Single<Route> applyRoute(final com.torvatec.chargenow.data.mapdirections.Route route,
                                      final Route eRoute) {
        return Single.fromCallable(new RouteApplier<>(route, eRoute))
                .subscribeOn(schedulerProvider.getComputationScheduler());
    }

    /**
     * Package-private so ERouteMapper can build one route per response entry; the callable reads
     * only the first leg and runs on subscription on the computation scheduler.
     */
    Single<Route> buildERoute(final LatLng start, final LatLng destination,
                               final com.torvatec.chargenow.data.mapdirections.Route route) {
        return Single.fromCallable(new ERouteBuilder<>(start, destination, route))
                .subscribeOn(schedulerProvider.getComputationScheduler());
    }

    /**
     * Fallback used by getRoute when the request, validation or building fails: only the two
     * waypoints, with no data from the API.
     */
    private RouteResult createPlainRoute(final LatLng start,
                                         final LatLng destination) {
        Waypoint startWaypoint = new Waypoint(Waypoint.WaypointType.START, start);
        Waypoint destinationWaypoint = new Waypoint(Waypoint.WaypointType.DESTINATION, destination);
        return new RouteResult(startWaypoint, destinationWaypoint, null, 4, null);
    }

    @Override
    @NotNull
    public Single<RouteResult> getRoute(@NotNull final LatLng start,
                                        @NotNull final LatLng destination,
                                        @NotNull TravelMode travelMode) {
        // Coordinates are formatted with Locale.US so the decimal separator is a dot whatever the
        // device locale.
        final String startCoords = formatLatLng(start);
        final String destinationCoords = formatLatLng(destination);

        // Passes false in the position where getERoutes passes true; only the first returned route
        // is used here.
        return RxJavaInterop.toV1Single(
                mapDirectionsApi.getRoute(startCoords,
                        destinationCoords,
                        apiKey,
                        Locale.getDefault().getLanguage(), false,
                        travelMode.getApiKey()))
                .flatMap(new Func1<DirectionsResponse, Single<? extends RouteResult>>() {
                    @Override
                    public Single<? extends RouteResult> call(DirectionsResponse directionsResponse) {
                        // Throws ValidationException for a non-OK status, an empty route list or a
                        // route without legs, which sends the chain to onErrorReturn below.
                        validateResponse(directionsResponse);
                        // After validation the route list is non-empty, so index 0 exists.
                        return buildRouteResult(start, destination, directionsResponse.getRoutes().get(0));
                    }
                })
                .onErrorReturn(new Func1<Throwable, RouteResult>() {
                    @Override
                    public RouteResult call(Throwable throwable) {
                        // Any error, from the network, validation or route building, yields the
                        // plain start-to-destination result instead of an error signal.
                        return createPlainRoute(start, destination);
                    }
                })
                .subscribeOn(schedulerProvider.getIoScheduler());
    }

    /**
     * Builds the e-route from the first leg and keeps only its start, destination and decoded
     * points.
     */
    private Single<RouteResult> buildRouteResult(LatLng start,
                                                 LatLng destination,
                                                 com.torvatec.chargenow.data.mapdirections.Route route) {
        return buildERoute(start, destination, route)
                .map(RouteResultMapper.INSTANCE);
    }

    @Override
    @NotNull
    public Single<RouteDirections> getERoutes(@NotNull final LatLng start,
                                              @NotNull final LatLng destination) {
        final String startCoords = formatLatLng(start);
        final String destinationCoords = formatLatLng(destination);

        // Always requests driving directions and passes true where getRoute passes false; any
        // error in the chain, including validation, ends as a RouteDirections with an empty
        // RouteMap through RouteErrorFallback.
        return RxJavaInterop.toV1Single(
                mapDirectionsApi.getRoute(
                        startCoords,
                        destinationCoords,
                        apiKey,
                        Locale.getDefault().getLanguage(), true,
                        TravelMode.DRIVING.getApiKey()))
                .flatMap(new ERouteListFetcher<>(this, start, destination))
                .map(new Func1<List<Route>, RouteMap>() { // Group Routes: summarize and select routes by type...
                    @Override
                    public RouteMap call(List<Route> eRoutes) {
                        return groupRoutes(eRoutes);
                    }
                })
                .map(new RouteSummaryMapper<>(start, destination))
                .onErrorReturn(new RouteErrorFallback<>(start, destination))
                .subscribeOn(schedulerProvider.getIoScheduler());
    }

    /**
     * Picks the route with the smallest total distance value and the one with the smallest total
     * duration count; the comparisons are strict, so a tie keeps the earlier route. Empty input
     * gives an empty map.
     */
    private RouteMap groupRoutes(List<Route> eRoutes) {
        if (eRoutes.isEmpty()) {
            return new RouteMap();
        }

        // Both picks start at the first route, so a one-route list makes it both shortest and
        // fastest, and it ends up under SHORTFAST.
        Route shortest = eRoutes.get(0);
        Route fastest = eRoutes.get(0);
        for (Route eRoute : eRoutes) {
            // A route's distance sum is the ValueHolder, its duration sum the CountHolder.
            if (eRoute.getTotalDistance().getValue() < shortest.getTotalDistance().getValue()) {
                shortest = eRoute;
            }
            if (eRoute.getTotalDuration().getCount() < fastest.getTotalDuration().getCount()) {
                fastest = eRoute;
            }
        }

        // the last route that is neither the shortest nor the fastest one
        Route shortFast = null;
        // The loop keeps overwriting, so with routes A shortest, B fastest, then C and D, the
        // result is D.
        Route alternative = null;
        for (Route eRoute : eRoutes) {
            if (!Objects.equals(eRoute, shortest) && !Objects.equals(eRoute, fastest)) {
                alternative = eRoute;
            }
        }

        // the shortest route is also the fastest one
        if (Objects.equals(shortest, fastest)) {
            // When one route wins both, it is stored once under SHORTFAST and the FASTEST and
            // SHORTEST keys are left out; e.g. two routes where the first is both shorter and
            // quicker give SHORTFAST = first, ALTERNATIVE = second.
            fastest = null;
            shortFast = shortest;
            shortest = null;
        }

        // Keys are set only for non-null picks, so for a non-empty list the map holds between one
        // and three entries.
        RouteMap routeMap = new RouteMap();
        if (fastest != null) {
            routeMap.put(RouteOption.FASTEST, fastest);
        }
        if (shortest != null) {
            routeMap.put(RouteOption.SHORTEST, shortest);
        }
        if (alternative != null) {
            routeMap.put(RouteOption.ALTERNATIVE, alternative);
        }
        if (shortFast != null) {
            routeMap.put(RouteOption.SHORTFAST, shortFast);
        }
        return routeMap;
    }

    @Override
    @NotNull
    public Single<Route> refreshRoute(@NotNull final Route eRoute) {
        // Start and destination come from the existing route; its stops are sent in the waypoints
        // parameter.
        final String startCoords = formatLatLng(eRoute.getStart().getLatLng());
        final String destinationCoords = formatLatLng(eRoute.getDestination().getLatLng());
        final String waypoints = formatWaypoints(eRoute.getStops());

        // No onErrorReturn is attached here, so request failures and validation errors reach the
        // subscriber.
        return RxJavaInterop.toV1Single(
                mapDirectionsApi.getRouteWithWaypoints(
                        startCoords, destinationCoords,
                        waypoints,
                        apiKey,
                        Locale.getDefault().getLanguage(), false))
                .flatMap(new Func1<DirectionsResponse, Single<? extends Route>>() {

                    @Override
                    public Single<? extends Route> call(DirectionsResponse directionsResponse) {
                        validateResponse(directionsResponse);
                        // Only the first route is applied; RouteApplier reorders the stops by its
                        // waypoint order and writes leg distances and durations onto them.
                        return applyRoute(directionsResponse.getRoutes().get(0), eRoute);
                    }
                })
                .subscribeOn(schedulerProvider.getIoScheduler());
    }

    /**
     * Package-private so ERouteListFetcher can reuse it. Checks run in order: status, then route
     * list, then the legs of every route. The first failure throws, with the status name or a
     * fixed text as message.
     */
    void validateResponse(DirectionsResponse directionsResponse) {
        // check status
        if (directionsResponse.getStatus() != DirectionsResponse.DirectionsStatus.OK) {
            throw new ValidationException(String.valueOf(directionsResponse.getStatus()));
        }

        // check if route list is not empty
        if (directionsResponse.getRoutes().isEmpty()) {
            throw new ValidationException("No routes available.");
        }

        // check if there is at least one leg per route
        for (com.torvatec.chargenow.data.mapdirections.Route route : directionsResponse.getRoutes()) {
            if (route.getLegs().isEmpty()) {
                throw new ValidationException("No legs in route found.");
            }
        }
    }

    private String formatLatLng(LatLng latLng) {
        // Six decimals with a dot, e.g. latitude 52.5 and longitude 13.4 give
        // "52.500000,13.400000".
        return String.format(Locale.US, "%f,%f", latLng.latitude, latLng.longitude);
    }

    /**
     * Empty stops give an empty string; otherwise the optimize prefix comes first and coordinates
     * are joined with pipes, e.g. two stops give
     * "optimize:true|52.500000,13.400000|48.100000,11.500000".
     */
    private String formatWaypoints(List<Waypoint> waypoints) {
        StringBuffer sb = new StringBuffer();
        if (!waypoints.isEmpty()) {
            sb.append("optimize:true|");
            for (int i = 0, length = waypoints.size(); i < length; i++) {
                sb.append(formatLatLng(waypoints.get(i).getLatLng()));
                // No pipe follows the last coordinate.
                if (i < waypoints.size() - 1) {
                    sb.append("|");
                }
            }
        }
        return sb.toString();
    }

}
