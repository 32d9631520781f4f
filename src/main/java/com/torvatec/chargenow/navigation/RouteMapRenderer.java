/*
 * Contract for drawing a route on a Mapbox map: show a route from points to a destination, draw a
 * coloured segment between two point indexes, draw waypoint markers, clear the route, and report
 * through an Observable when the map is ready.
 */
package com.torvatec.chargenow.navigation;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public interface RouteMapRenderer {
   void showRoute(@NotNull com.mapbox.mapboxsdk.maps.MapboxMap map, @NotNull List<Point> points, @NotNull Point destination);

   @NotNull
   Observable<Boolean> observeMapReady();

   void drawRouteSegment(@NotNull List<? extends LatLng> points, int startIndex, int endIndex, int color, int width);

   void drawWaypoints(@NotNull List<Point> waypoints, @NotNull Point destination);

   void clearRoute();

   @Nullable
   com.mapbox.mapboxsdk.maps.MapboxMap getMap();
}
