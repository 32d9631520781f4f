/*
 * Contract for editing the stops of a selected route: select a route item by id, observe the
 * resulting Route and its stop ids, add a stop, remove one by index or by waypoint, check for a
 * stop by id, count the stops, and clear the selection.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.Waypoint;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface RouteEditor {
   void selectItem(@NotNull String routeItemId);

   @NotNull
   Observable<Route> observeRoute();

   void clear();

   void removeStop(int index);

   boolean containsStop(@NotNull String id);

   int getStopCount();

   void addStop(@NotNull Waypoint stop);

   @NotNull
   Observable<List<String>> observeStopIds();

   void removeWaypoint(@NotNull Waypoint waypoint);
}
