/*
 * Success handler for the route refresh that RouteStopEditor.addStop starts. It removes the old
 * route item from the editor's search service by id, wraps the refreshed Route in a new
 * RouteSearchItem, stores it as the editor's current route, adds it to the service and selects its
 * id. It reaches the editor's private state through the editor's static accessors, and it does not
 * keep the Waypoint passed to its constructor.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.searchitems.Waypoint;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

final class RouteUpdateSubscriber<T> implements Action1<Route> {
   final String routeId;
   final RouteStopEditor routeStopEditor;

   RouteUpdateSubscriber(String routeId, RouteStopEditor routeStopEditor, Waypoint stop) {
      super();
      this.routeId = routeId;
      this.routeStopEditor = routeStopEditor;
   }

   @Override
   public final void call(Route eRouteUpdate) {
      RouteStopEditor.getRouteItemsService(this.routeStopEditor).removeItem(this.routeId);
      Intrinsics.checkNotNullExpressionValue(eRouteUpdate, "eRouteUpdate");
      RouteSearchItem searchItem = new RouteSearchItem(eRouteUpdate);
      RouteStopEditor.setCurrentRoute(this.routeStopEditor, searchItem);
      RouteStopEditor.getRouteItemsService(this.routeStopEditor).addItem(searchItem);
      this.routeStopEditor.selectItem(searchItem.getId());
   }
}
