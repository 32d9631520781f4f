package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.data.abrp.route.AbrpRouteBattery;
import com.torvatec.chargenow.data.abrp.AbrpRouteInfo;
import com.torvatec.chargenow.data.abrp.AbrpRouteStep;
import com.torvatec.chargenow.route.RoutePlan;
import com.mapbox.api.directions.v5.g.s0;
import com.mapbox.api.directions.v5.g.y0;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Streams describing the active route, along with resets for route, selection and stations.
 */
public interface RouteDataSource {
   @NotNull
   Observable<g.g.e.b.a> observeRouteData();

   @NotNull
   Observable<s0> observeRouteLegs();

   @NotNull
   Observable<List<y0>> observeSteps();

   @NotNull
   Observable<g.g.e.a.f.a.b> observeChargeState();

   @NotNull
   Observable<RoutePlan> observeConsumption();

   @NotNull
   Observable<Unit> observeCompletion();

   /**
    * Speed and distance are wrapped in Optional, so an emission can carry no value.
    */
   @NotNull
   Observable<Optional<Float>> observeSpeed();

   @NotNull
   Observable<Optional<Double>> observeDistance();

   @NotNull
   Observable<AbrpRouteBattery> observeBatteryStates();

   /**
    * Route, selection and stations are reset through separate calls.
    */
   void resetRoute();

   void setVehicleSettings(@NotNull AbrpRouteInfo routeInfo);

   void setStations(@NotNull List<AbrpRouteStep> stations);

   void clearSelection();

   void clearStations();

   @NotNull
   List<LatLng> getPoints();
}
