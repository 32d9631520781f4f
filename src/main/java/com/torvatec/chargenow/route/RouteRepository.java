/*
 * Contract for route planning: request a route for a list of destinations, a user car and planning
 * options, and fetch waypoint details for a list of ids. It also keeps a current RoutePlan and
 * TripPlanningOptions that callers can set, clear and observe as Rx streams.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint;
import com.torvatec.chargenow.data.abrp.CarModel;
import com.torvatec.chargenow.tripplanning.TripPlanningOptions;
import com.torvatec.chargenow.usercar.UserCar;
import com.torvatec.chargenow.presentation.views.tripplanner.Destination;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;

public interface RouteRepository {
    void clearPlan();

    void clearRoute();

    @NotNull
    Single<List<AbrpWaypoint.AbrpWaypointDetails>> fetchPlans(@NotNull List<String> idList);

    /**
     * Declared non-null, so implementations must always have a plan to return.
     */
    @NotNull
    RoutePlan getCurrentPlan();

    @NotNull
    Observable<TripPlanningOptions> observeChargingStation();

    @NotNull
    Observable<RoutePlan> observePlans();

    @NotNull
    Observable<List<CarModel>> observeWaypoints();

    @NotNull
    Observable<AbrpRoute> planRoute(@NotNull List<Destination> destinationList, @NotNull UserCar userCar, @NotNull TripPlanningOptions tripPlanningOptions);

    void setChargingStation(@NotNull TripPlanningOptions chargingStation);

    void setCurrentPlan(@NotNull RoutePlan plan);
}
