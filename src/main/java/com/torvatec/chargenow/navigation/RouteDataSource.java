/*
 * Contract for a source of navigation data, each exposed as an RxJava 1 Observable: route
 * progress, banner instructions, lists of Mapbox directions routes, the navigation object, route
 * plans, a Unit completion signal, optional speed and distance values, and ABRP results. It also
 * takes vehicle settings and station steps as input, and offers reset and clear calls.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpResult;
import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpRouteInfo;
import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpRouteStep;
import com.torvatec.chargenow.route.RoutePlan;
import com.mapbox.api.directions.v5.models.BannerInstructions;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface RouteDataSource {
   @NotNull
   Observable<com.mapbox.navigation.base.trip.model.RouteProgress> observeRouteData();

   @NotNull
   Observable<BannerInstructions> observeRouteLegs();

   @NotNull
   Observable<List<DirectionsRoute>> observeSteps();

   @NotNull
   Observable<com.mapbox.navigation.core.MapboxNavigation> observeChargeState();

   @NotNull
   Observable<RoutePlan> observeConsumption();

   @NotNull
   Observable<Unit> observeCompletion();

   /**
    * Optional wraps a value that may be absent, so the stream can report that case without
    * emitting null.
    */
   @NotNull
   Observable<Optional<Float>> observeSpeed();

   @NotNull
   Observable<Optional<Double>> observeDistance();

   @NotNull
   Observable<AbrpResult> observeBatteryStates();

   void resetRoute();

   void setVehicleSettings(@NotNull AbrpRouteInfo routeInfo);

   void setStations(@NotNull List<AbrpRouteStep> stations);

   void clearSelection();

   void clearStations();

   /**
    * Returns a plain list rather than a stream, so callers get only the points held at the moment
    * of the call.
    */
   @NotNull
   List<LatLng> getPoints();
}
