package com.torvatec.chargenow.navigation;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

/**
 * Draws the navigation route on the Mapbox map: a marker for each waypoint and the destination.
 * The map is ready once showRoute has handed it over; drawRouteSegment frames the given points
 * with the given padding (left, top, right, bottom), as the route overview asks for.
 */
public final class MapboxRouteMapRenderer implements RouteMapRenderer {
   private final com.jakewharton.rxrelay.BehaviorRelay<Boolean> mapReadyRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
   private MapboxMap map;

   @Override
   public void showRoute(@NotNull MapboxMap map, @NotNull List<Point> points, @NotNull Point destination) {
      this.map = map;
      this.drawWaypoints(points, destination);
      this.mapReadyRelay.call(true);
   }

   @Override
   @NotNull
   public Observable<Boolean> observeMapReady() {
      return this.mapReadyRelay.asObservable();
   }

   @Override
   public void drawRouteSegment(@NotNull List<? extends LatLng> points, int left, int top, int right, int bottom) {
      LatLngBounds bounds = new LatLngBounds.Builder().includes(new ArrayList<>(points)).build();
      this.map.easeCamera(CameraUpdateFactory.newLatLngBounds(bounds, left, top, right, bottom));
   }

   @Override
   public void drawWaypoints(@NotNull List<Point> waypoints, @NotNull Point destination) {
      this.map.clear();
      List<Point> points = new ArrayList<>(waypoints);
      points.add(destination);
      for (Point point : points) {
         this.map.addMarker(new MarkerOptions().position(new LatLng(point.latitude(), point.longitude())));
      }
   }

   @Override
   public void clearRoute() {
      this.map.clear();
   }

   @Override
   @Nullable
   public MapboxMap getMap() {
      return this.map;
   }
}
