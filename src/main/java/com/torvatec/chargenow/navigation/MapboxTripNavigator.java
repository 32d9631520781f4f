/*
 * Runs turn-by-turn navigation with the Mapbox Navigation SDK for a trip whose stops come from an
 * ABRP route plan, and republishes SDK events as Rx streams. startTrip or setStations stores the
 * plan's stops and asks a location engine for the last fix. routeFetchCallback passes that fix to
 * planRouteFromLocation, which requests driving routes from the fix through the stops.
 * navigationRoutesListener then sets the routes and starts the trip session, plus replay when
 * simulation is on. SDK observers push progress, banners and off-route events into relays, and
 * observeBatteryStates combines these with the plan to request a refreshed plan.
 * initMapboxNavigation must run before registerObservers, route requests or clearStations, because
 * all of them use mapboxNavigation and navigationSpeechPlayer.
 */
package com.torvatec.chargenow.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.data.abrp.RefreshPlanRequest;
import com.torvatec.chargenow.data.abrp.IABRPServiceApi;
import com.torvatec.chargenow.data.error.ChargingStationException;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.app.config.TrackingSettings;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.location.DataService;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;
import com.torvatec.chargenow.route.RoutePlan;
import com.torvatec.chargenow.route.RouteRepository;
import com.torvatec.chargenow.route.RouteStep;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.torvatec.chargenow.extensions.PointExtensionsKt;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.mapbox.api.directions.v5.models.RouteOptions;
import com.mapbox.api.directions.v5.models.VoiceInstructions;
import com.mapbox.api.directions.v5.models.BannerInstructions;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.navigation.ui.voice.VoiceInstructionLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;

import okhttp3.Cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;

public final class MapboxTripNavigator implements RouteDataSource {
   private final String abrpApiKey;
   private final Context context;
   private final IABRPServiceApi abrpServiceApi;
   private final LocationPermissionStatus permissionService;
   private final TrackingSettings debugSettingsService;
   private final com.mapbox.navigation.core.replay.MapboxReplayer mapboxReplayer;
   private final com.mapbox.navigation.core.replay.ReplayLocationEngine replayLocationEngine;
   private final RouteRepository tripPlanningService;
   private final SchedulerProvider schedulerProvider;
   private final String language;
   private final Gson gson;
   /**
    * Replaced by the device fix each time planRouteFromLocation succeeds, and null until then.
    */
   private Point origin;
   /**
    * Set by applySteps to the last step of the plan.
    */
   private Point destination;
   /**
    * Set by applySteps to every step between the first and the last, and null until applySteps
    * runs.
    */
   private List<Point> waypoints;
   /**
    * BehaviorRelays replay their latest value to new subscribers, so late observers still get the
    * current navigation instance, routes, progress, banner, plan and steps.
    */
   private final com.jakewharton.rxrelay.BehaviorRelay<com.mapbox.navigation.core.MapboxNavigation> mapboxNavigationRelay;
   private final com.jakewharton.rxrelay.BehaviorRelay<List<DirectionsRoute>> navigationRoutesRelay;
   private final com.jakewharton.rxrelay.BehaviorRelay<com.mapbox.navigation.base.trip.model.RouteProgress> routeProgressRelay;
   /**
    * A PublishRelay keeps no value, so only subscribers present at the time see an off-route
    * event.
    */
   private final com.jakewharton.rxrelay.PublishRelay<Unit> offRouteRelay;
   private final com.jakewharton.rxrelay.BehaviorRelay<BannerInstructions> bannerInstructionsRelay;
   private final com.jakewharton.rxrelay.BehaviorRelay<RoutePlan> currentRouteRelay;
   private final com.jakewharton.rxrelay.BehaviorRelay<List<AbrpRoute.AbrpRouteStep>> currentStepsRelay;
   /**
    * Null until initMapboxNavigation retrieves the provider's shared instance.
    */
   private com.mapbox.navigation.core.MapboxNavigation mapboxNavigation;
   private com.mapbox.navigation.ui.voice.NavigationSpeechPlayer navigationSpeechPlayer;
   private final com.mapbox.navigation.core.directions.session.RoutesRequestCallback navigationRoutesListener;
   private final com.mapbox.android.core.location.LocationEngineCallback<com.mapbox.android.core.location.LocationEngineResult> routeFetchCallback;
   private final com.mapbox.navigation.core.trip.session.RouteProgressObserver routeProgressListener;
   private final com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver voiceInstructionListener;
   private final com.mapbox.navigation.core.trip.session.BannerInstructionsObserver bannerInstructionListener;
   private final com.mapbox.navigation.core.trip.session.OffRouteObserver speechStateListener;
   /**
    * Device or replay locations, switched by the route-simulation setting.
    */
   private final Observable<Location> currentLocation;
   /**
    * State of charge taken from the route path point nearest the current location.
    */
   private final Observable<Optional<Float>> nearestLocation;
   /**
    * Dongle state of charge when it is present, otherwise the route-based estimate in
    * nearestLocation.
    */
   private final Observable<Optional<Float>> nearestSpeedLimit;
   /**
    * Max speed of the route step nearest the current location.
    */
   private final Observable<Optional<Double>> maxSpeed;
   private final Observable<com.mapbox.navigation.core.MapboxNavigation> mapboxNavigationObservable;
   private final Observable<List<DirectionsRoute>> navigationRoutesObservable;
   private final Observable<com.mapbox.navigation.base.trip.model.RouteProgress> routeProgressObservable;
   private final Observable<Unit> offRouteObservable;
   private final Observable<BannerInstructions> bannerInstructionsObservable;
   private final Observable<RoutePlan> currentRouteObservable;
   
   @Override
   @NotNull
   public Observable<Optional<Float>> observeSpeed() {
      // Emits once per location, but withLatestFrom drops locations until currentRouteRelay holds
      // a plan.
      return this.nearestLocation;
   }
   
   @Override
   @NotNull
   public Observable<Optional<Double>> observeDistance() {
      // Empty when the nearest step has no max speed or the plan has no steps.
      return this.maxSpeed;
   }
   
   @Override
   @NotNull
   public Observable<com.mapbox.navigation.core.MapboxNavigation> observeChargeState() {
      return this.mapboxNavigationObservable;
   }
   
   @Override
   @NotNull
   public Observable<List<DirectionsRoute>> observeSteps() {
      return this.navigationRoutesObservable;
   }
   
   @Override
   @NotNull
   public Observable<com.mapbox.navigation.base.trip.model.RouteProgress> observeRouteData() {
      return this.routeProgressObservable;
   }
   
   @Override
   @NotNull
   public Observable<Unit> observeCompletion() {
      // Emits Unit only when the SDK reports a change into the off-route state.
      return this.offRouteObservable;
   }
   
   @Override
   @NotNull
   public Observable<BannerInstructions> observeRouteLegs() {
      return this.bannerInstructionsObservable;
   }
   
   @Override
   @NotNull
   public Observable<RoutePlan> observeConsumption() {
      return this.currentRouteObservable;
   }
   
   @Override
   @NotNull
   public List<com.mapbox.mapboxsdk.geometry.LatLng> getPoints() {
      // The list is ordered origin, destination, then waypoints, not in driving order.
      Point[] points = new Point[2];
      points[0] = this.origin;
      points[1] = this.destination;
      // Every point is dereferenced below, so applySteps and a successful location fix must both
      // have happened first. Until then origin, destination or waypoints is null.
      List routePoints = CollectionsKt.mutableListOf(points);
      routePoints.addAll(this.waypoints);
      ArrayList<com.mapbox.mapboxsdk.geometry.LatLng> latLngs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(routePoints, 10));
      for (Point point : (List<Point>) routePoints) {
         latLngs.add(new com.mapbox.mapboxsdk.geometry.LatLng(point.latitude(), point.longitude()));
      }
      return latLngs;
   }
   
   @Override
   public void clearStations() {
      // The trip session stops before the observers are removed and the instance is destroyed.
      this.mapboxNavigation.stopTripSession();
      com.mapbox.navigation.core.MapboxNavigation mapboxNav = this.mapboxNavigation;
      this.navigationSpeechPlayer.onDestroy();
      mapboxNav.unregisterRouteProgressObserver(this.routeProgressListener);
      mapboxNav.unregisterBannerInstructionsObserver(this.bannerInstructionListener);
      mapboxNav.unregisterVoiceInstructionsObserver(this.voiceInstructionListener);
      mapboxNav.unregisterOffRouteObserver(this.speechStateListener);
      this.mapboxNavigation.onDestroy();
      // Destroying the provider's singleton makes the next initMapboxNavigation build a fresh
      // instance, so a changed simulation setting picks its location engine then.
      com.mapbox.navigation.core.MapboxNavigationProvider.destroy();
   }
   
   @Override
   public void setStations(@NotNull List<AbrpRoute.AbrpRouteStep> steps) {
      // Only the stops are replaced and a new route requested. The published RoutePlan stays as it
      // was.
      this.applySteps(steps, false);
   }
   
   @Override
   public void setVehicleSettings(@NotNull AbrpRoute.AbrpRouteInfo route) {
      // Keeps the current plan's UUID but swaps its route. currentRouteRelay must already hold a
      // plan, because getValue is dereferenced.
      this.publishRoute(route, this.currentRouteRelay.getValue().getPlanUuid());
   }
   
   @Override
   public void clearSelection() {
      com.mapbox.navigation.ui.voice.NavigationSpeechPlayer speechPlayer = this.navigationSpeechPlayer;
      // Each call flips the mute state, so two calls return to the starting state.
      speechPlayer.setMuted(!speechPlayer.isMuted());
      new StringBuilder().append("Voice Instructions are muted: ").append(this.navigationSpeechPlayer.isMuted()).toString();
   }
   
   @Override
   public void resetRoute() {
      // Observers can only be registered once initMapboxNavigation has set mapboxNavigation, and
      // startTrip's route request needs that instance too.
      this.initMapboxNavigation();
      this.registerObservers();
      RoutePlan plan = this.tripPlanningService.getCurrentPlan();
      AbrpRoute.AbrpRouteInfo route = plan.getRouteFromPlan();
      this.startTrip(plan.getPlanUuid(), route);
   }
   
   @Override
   @NotNull
   public Observable<AbrpRoute.AbrpResult> observeBatteryStates() {
      // combineLatest emits only after all four sources have emitted at least once. The Func4
      // turns each combination into a pending refreshPlan call.
      Observable observable = Observable.combineLatest(this.currentRouteRelay, this.currentStepsRelay, this.nearestSpeedLimit, this.routeProgressRelay, new Func4<RoutePlan, List<AbrpRoute.AbrpRouteStep>, Optional<Float>, com.mapbox.navigation.base.trip.model.RouteProgress, Observable<AbrpRoute>>() {
         @Override
         public final Observable<AbrpRoute> call(RoutePlan plan, List<AbrpRoute.AbrpRouteStep> currentSteps, Optional<Float> currentStateOfCharge, com.mapbox.navigation.base.trip.model.RouteProgress routeProgress) {
            // Each ABRP step is converted to a RouteStep and then serialized with StepsTypeToken's
            // generic type into the JSON form the refresh request takes.
            Collection<RouteStep> routeSteps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentSteps, 10));
            for (AbrpRoute.AbrpRouteStep step : currentSteps) {
               routeSteps.add(RouteStep.FACTORY.fromStep(step));
            }
            String routeStepsJson = gson.toJson(routeSteps, new StepsTypeToken().getType());
            // The state of charge is null when both the dongle value and the route-based estimate
            // are empty.
            Float stateOfCharge = OptionalKt.toNullable(currentStateOfCharge);
            return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(abrpServiceApi.refreshPlan(abrpApiKey, routeStepsJson, plan.getPlanUuid(), stateOfCharge, RefreshPlanRequest.fromRouteProgress(routeProgress))).toObservable();
         }
      }).take(1).flatMap(ObservableIdentity.instance).map(new Func1<AbrpRoute, AbrpRoute.AbrpResult>() {
         @Override
         public final AbrpRoute.AbrpResult call(AbrpRoute response) {
            MapboxTripNavigator.this.logRefreshPlan(response);
            String status = response.getStatus();
            // A status other than "ok" throws ChargingStationException, which reaches subscribers
            // as onError.
            if (!status.equals("ok")) {
               String message = "Planning error with status '" + response.getStatus() + "'.";
               throw this.<RuntimeException>rethrow(new ChargingStationException());
            }
            return response.getResult();
         }

         // Throws the given exception unchanged, also when it is checked.
         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }).subscribeOn(this.schedulerProvider.getIoScheduler());
      return observable;
   }
   
   /**
    * The navigation instance and its location engine are built only when com.mapbox.navigation.core.MapboxNavigationProvider.isCreated() returns
    * false. If an instance already exists, a change to isRouteSimulationEnabled does not switch its
    * engine. The speech player is rebuilt on every call.
    */
   private final void initMapboxNavigation() {
      if (!com.mapbox.navigation.core.MapboxNavigationProvider.isCreated()) {
         String accessToken = ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.mapbox_api_key, null, 2, null);
         com.mapbox.android.core.location.LocationEngine locationEngine;
         // When isRouteSimulationEnabled is true, the replay location engine feeds navigation instead of
         // the device engine.
         if (this.debugSettingsService.isRouteSimulationEnabled()) {
            locationEngine = this.replayLocationEngine;
         } else {
            locationEngine = com.mapbox.android.core.location.LocationEngineProvider.getBestLocationEngine(this.context);
         }
         com.mapbox.navigation.base.options.NavigationOptions.Builder options = com.mapbox.navigation.core.MapboxNavigation.defaultNavigationOptionsBuilder(this.context, accessToken);
         options.locationEngine(locationEngine);
         com.mapbox.navigation.core.MapboxNavigationProvider.create(options.build());
      }

      // Retrieves the shared instance whether it was just created or already existed, and
      // publishes it to observeChargeState subscribers.
      this.mapboxNavigation = com.mapbox.navigation.core.MapboxNavigationProvider.retrieve();
      this.mapboxNavigationRelay.call(this.mapboxNavigation);
      File cacheDir = this.context.getCacheDir();
      // The HTTP cache for downloaded voice instructions lives in the app's cache directory.
      Cache cache = new Cache(cacheDir, 1000L);
      VoiceInstructionLoader speechPlayer = new VoiceInstructionLoader(this.context, ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.mapbox_api_key, null, 2, null), cache);
      com.mapbox.navigation.ui.voice.SpeechPlayerProvider playerOptions = new com.mapbox.navigation.ui.voice.SpeechPlayerProvider(this.context, this.language, true, speechPlayer);
      // Replaces the previous player without destroying it. voiceInstructionListener reads this
      // field at each call, so it switches to the new player.
      this.navigationSpeechPlayer = new com.mapbox.navigation.ui.voice.NavigationSpeechPlayer(playerOptions);
   }

   private final void registerObservers() {
      com.mapbox.navigation.core.MapboxNavigation mapboxNav = this.mapboxNavigation;
      // The same four observers are unregistered in clearStations, so each registration here is
      // paired with one there.
      mapboxNav.registerRouteProgressObserver(this.routeProgressListener);
      mapboxNav.registerVoiceInstructionsObserver(this.voiceInstructionListener);
      mapboxNav.registerOffRouteObserver(this.speechStateListener);
      mapboxNav.registerBannerInstructionsObserver(this.bannerInstructionListener);
   }

   @SuppressLint("MissingPermission")
   private final void startLocationUpdates(boolean isReplay) throws SecurityException {
      if (this.permissionService.isGranted()) {
         if (this.debugSettingsService.isRouteSimulationEnabled()) {
            if (isReplay) {
               com.mapbox.android.core.location.LocationEngineProvider.getBestLocationEngine(this.context).getLastLocation(this.routeFetchCallback);
            } else {
               this.replayLocationEngine.getLastLocation(this.routeFetchCallback);
            }
         } else {
            com.mapbox.android.core.location.LocationEngineProvider.getBestLocationEngine(this.context).getLastLocation(this.routeFetchCallback);
         }
      }
   }

   private final void logRefreshPlan(AbrpRoute response) {
      logging.core.util.api.Logger.log("RefreshPlan with ID " + response.getPlan().getId() + " was planned with status " + response.getStatus() + ".");
   }

   /**
    * A null result or a result without a last location ends here with no route request.
    */
   private final void planRouteFromLocation(com.mapbox.android.core.location.LocationEngineResult response) {
      List<Point> routePoints = new ArrayList<>();
      if (response != null) {
         Location lastLocation = response.getLastLocation();
         if (lastLocation != null) {
            Point point = Point.fromLngLat(lastLocation.getLongitude(), lastLocation.getLatitude());
            this.origin = point;
            routePoints.add(point);
            // With steps [S, A, B, D], applySteps stored waypoints [A, B] and destination D. The
            // coordinates become [fix, A, B, D], so the current fix takes the first step's place.
            routePoints.addAll(this.waypoints);
            routePoints.add(this.destination);
            com.mapbox.navigation.core.MapboxNavigation mapboxNav = this.mapboxNavigation;
            RouteOptions.Builder builder = RouteOptions.builder();
            com.mapbox.navigation.base.extensions.RouteOptionsExtensions.applyDefaultParams(builder);
            builder.accessToken(ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.mapbox_api_key, null, 2, null));
            builder.coordinates(routePoints);
            builder.steps(Boolean.TRUE);
            builder.voiceInstructions(Boolean.TRUE);
            builder.bannerInstructions(Boolean.TRUE);
            builder.language(this.language);
            builder.profile("driving");
            RouteOptions routeOptions = builder.build();
            // The result arrives in navigationRoutesListener.onRoutesReady.
            mapboxNav.requestRoutes(routeOptions, this.navigationRoutesListener);
         }
      }
   }

   /**
    * Only the first route's geometry is replayed. Nothing happens when the list is empty or that
    * route has no geometry.
    */
   private final void replayRouteGeometry(List<? extends DirectionsRoute> routes) {
      com.mapbox.navigation.core.replay.route.ReplayRouteMapper geometryParser = new com.mapbox.navigation.core.replay.route.ReplayRouteMapper();
      DirectionsRoute firstRoute = CollectionsKt.firstOrNull(routes);
      if (firstRoute != null) {
         String geometry = firstRoute.geometry();
         if (geometry != null) {
            com.mapbox.navigation.core.replay.MapboxReplayer replayer = this.mapboxReplayer;
            // Old events are cleared so the replay starts from the new route and does not continue
            // an earlier one.
            replayer.clearEvents();
            replayer.pushEvents(geometryParser.mapGeometry(geometry));
            // Playback speed is taken from the settings' getMaxZoom value.
            replayer.playbackSpeed(this.debugSettingsService.getMaxZoom());
            replayer.play();
         }
      }
   }

   public final void startTrip(@NotNull String planUuid, @NotNull AbrpRoute.AbrpRouteInfo route) {
      // The plan is published before the stops are applied, so currentRouteRelay holds it by the
      // time a location-based route request is sent.
      this.publishRoute(route, planUuid);
      this.applySteps(route.getSteps(), true);
   }

   private final void publishRoute(AbrpRoute.AbrpRouteInfo route, String planUuid) {
      // Kotlin's first and last throw on an empty step list, so a route needs at least one step.
      // With a single step, start and destination are the same point.
      AbrpRoute.AbrpRouteStep firstStep = CollectionsKt.first(route.getSteps());
      AbrpRoute.AbrpRouteStep lastStep = CollectionsKt.last(route.getSteps());
      Waypoint start = new Waypoint(Waypoint.WaypointType.START, new LatLng(firstStep.getLatitude(), firstStep.getLongitude()));
      Waypoint end = new Waypoint(Waypoint.WaypointType.DESTINATION, new LatLng(lastStep.getLatitude(), lastStep.getLongitude()));
      this.currentRouteRelay.call(new RoutePlan(planUuid, route, start, end, null, 16, null));
   }

   /**
    * Replaces waypoints and destination with the given steps and then starts a location request.
    * isReplay only matters while isRouteSimulationEnabled is true.
    */
   private final void applySteps(List<AbrpRoute.AbrpRouteStep> steps, boolean isReplay) {
      // the steps without the first and the last one
      Iterable intermediateSteps = CollectionsKt.dropLast(CollectionsKt.drop(steps, 1), 1);
      // Four steps give two waypoints. A single step gives none and is itself the destination. An
      // empty list fails at last() below.
      ArrayList<Point> points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(intermediateSteps, 10));
      for (AbrpRoute.AbrpRouteStep step : (Iterable<AbrpRoute.AbrpRouteStep>) intermediateSteps) {
         points.add(PointExtensionsKt.toPoint(step));
      }

      this.waypoints = points;
      this.destination = PointExtensionsKt.toPoint(CollectionsKt.last(steps));
      // The location request completes asynchronously, so the steps below are published before any
      // route arrives.
      this.startLocationUpdates(isReplay);
      // Feeds observeBatteryStates, which serializes these steps for the refresh request.
      this.currentStepsRelay.call(steps);
   }
   
   public MapboxTripNavigator(@NotNull Context context, @NotNull IABRPServiceApi abrpServiceApi, @NotNull LocationPermissionStatus permissionService, @NotNull TrackingSettings debugSettingsService, @NotNull com.mapbox.navigation.core.replay.MapboxReplayer mapboxReplayer, @NotNull com.mapbox.navigation.core.replay.ReplayLocationEngine replayLocationEngine, @NotNull RouteRepository tripPlanningService, @NotNull SchedulerProvider schedulerProvider, @NotNull LocationProviderService locationProviderService, @NotNull DongleTelemetryApi dongleService, @NotNull DataService replayLocationProviderService) {
      this.context = context;
      this.abrpServiceApi = abrpServiceApi;
      this.permissionService = permissionService;
      this.debugSettingsService = debugSettingsService;
      this.mapboxReplayer = mapboxReplayer;
      this.replayLocationEngine = replayLocationEngine;
      this.tripPlanningService = tripPlanningService;
      this.schedulerProvider = schedulerProvider;
      // The ABRP key is read once here and sent with every refresh request.
      this.abrpApiKey = ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.abrp_api_key, null, 2, null);
      this.gson = new Gson();
      this.mapboxNavigationRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
      this.navigationRoutesRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
      this.routeProgressRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
      this.offRouteRelay = com.jakewharton.rxrelay.PublishRelay.create();
      this.bannerInstructionsRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
      this.currentRouteRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
      this.currentStepsRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
      Resources systemResource = Resources.getSystem();
      // Uses the first system locale's string form, such as "en_US", for both route instructions
      // and speech.
      this.language = androidx.core.os.ConfigurationCompat.getLocales(systemResource.getConfiguration()).get(0).toString();
      this.navigationRoutesListener = new com.mapbox.navigation.core.directions.session.RoutesRequestCallback() {
         @Override
         @SuppressLint("MissingPermission")
         public void onRoutesReady(@NotNull List<? extends DirectionsRoute> routes) {
            // The routes are set before the trip session starts, so the session begins on them.
            mapboxNavigation.setRoutes(routes);
            navigationRoutesRelay.call((List<DirectionsRoute>) routes);
            // Under simulation the session starts without a permission check, and replayed
            // positions drive it. Otherwise it starts only when permission is granted.
            if (MapboxTripNavigator.this.debugSettingsService.isRouteSimulationEnabled()) {
               mapboxNavigation.startTripSession();
               replayRouteGeometry(routes);
            } else if (MapboxTripNavigator.this.permissionService.isGranted()) {
               mapboxNavigation.startTripSession();
            }
         }

         // Failed and canceled requests emit nothing, so route observers keep their last routes.
         @Override
         public void onRoutesRequestFailure(@NotNull Throwable throwable, @NotNull RouteOptions routeOptions) {
         }

         @Override
         public void onRoutesRequestCanceled(@NotNull RouteOptions routeOptions) {
         }
      };
      this.routeFetchCallback = new com.mapbox.android.core.location.LocationEngineCallback<com.mapbox.android.core.location.LocationEngineResult>() {
         @Override
         public void onFailure(@NotNull Exception exception) {
            // Location failures are thrown unchanged from the engine's callback, checked
            // exceptions included.
            throw this.<RuntimeException>rethrow(exception);
         }

         @Override
         public void onSuccess(@Nullable com.mapbox.android.core.location.LocationEngineResult result) {
            MapboxTripNavigator.this.planRouteFromLocation(result);
         }

         // Throws the given exception unchanged, also when it is checked.
         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      };
      this.routeProgressListener = new com.mapbox.navigation.core.trip.session.RouteProgressObserver() {
         @Override
         public void onRouteProgressChanged(@NotNull com.mapbox.navigation.base.trip.model.RouteProgress routeProgress) {
            routeProgressRelay.call(routeProgress);
         }
      };
      this.voiceInstructionListener = new com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver() {
         @Override
         public void onNewVoiceInstructions(@NotNull VoiceInstructions voiceInstructions) {
            // Uses whichever player initMapboxNavigation built most recently.
            navigationSpeechPlayer.play(voiceInstructions);
         }
      };
      this.bannerInstructionListener = new com.mapbox.navigation.core.trip.session.BannerInstructionsObserver() {
         @Override
         public void onNewBannerInstructions(@NotNull BannerInstructions bannerInstructions) {
            bannerInstructionsRelay.call(bannerInstructions);
         }
      };
      this.speechStateListener = new com.mapbox.navigation.core.trip.session.OffRouteObserver() {
         @Override
         public void onOffRouteStateChanged(boolean newState) {
            // Only entering the off-route state emits. Returning to the route emits nothing.
            if (newState) {
               offRouteRelay.call(Unit.INSTANCE);
            }
         }
      };
      // Each simulation-flag value adds the matching location stream through LocationSourceSwitch.
      Observable observable = this.debugSettingsService.observeRouteSimulationEnabled().flatMap(new LocationSourceSwitch(replayLocationProviderService, locationProviderService));
      this.currentLocation = observable;
      // Each location is paired with the latest plan to estimate the state of charge.
      observable = this.currentLocation.withLatestFrom(this.currentRouteRelay, NearestStepSelector.instance);
      this.nearestLocation = observable;
      // Prefers the dongle reading. For example, Some(55.0f) emits 55.0 directly, while an empty
      // value starts a new inner subscription to the route-based estimate from observeSpeed.
      this.nearestSpeedLimit = dongleService.getStateOfChargeStream().flatMap(new Func1<Optional<Float>, Observable<? extends Optional<Float>>>() {
         @Override
         public final Observable<? extends Optional<Float>> call(Optional<Float> it) {
            Float stateOfCharge = OptionalKt.toNullable(it);
            return stateOfCharge != null ? Observable.just(OptionalKt.toOptional(stateOfCharge)) : MapboxTripNavigator.this.observeSpeed();
         }
      });
      // The same location stream, paired with the latest plan, gives the max speed of the nearest
      // step.
      observable = this.currentLocation.withLatestFrom(this.currentRouteRelay, NearestRoutePointSelector.instance);
      this.maxSpeed = observable;
      this.mapboxNavigationObservable = this.mapboxNavigationRelay.asObservable();
      this.navigationRoutesObservable = this.navigationRoutesRelay.asObservable();
      this.routeProgressObservable = this.routeProgressRelay.asObservable();
      this.offRouteObservable = this.offRouteRelay.asObservable();
      this.bannerInstructionsObservable = this.bannerInstructionsRelay;
      this.currentRouteObservable = this.currentRouteRelay;
   }
}
