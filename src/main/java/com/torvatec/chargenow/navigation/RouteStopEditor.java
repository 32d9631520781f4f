/*
 * Keeps the route item being edited and lets callers add or remove its stops. Selecting an id
 * pushes it into a BehaviorRelay, and observeRoute switches to a fetch of that item from the
 * search service, caches it in currentRoute, publishes its stop ids to a second relay and emits
 * its Route. Each edit changes the stop list of the cached Route in place, asks RoutingService to
 * refresh it on the IO scheduler, then swaps the stored search item for a new one and selects its
 * id, which drives observeRoute again. Stop edits do nothing while currentRoute is null.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.data.error.StateException;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class RouteStopEditor implements RouteEditor {
   private final BehaviorRelay<String> updateERouteRelay;
   /**
    * Holds the filling station ids of the stops in the last route that observeRoute emitted;
    * getStopCount reads it and observeStopIds streams it.
    */
   private final BehaviorRelay<List<String>> eRouteStopIdsRelay;
   private final RoutingService routingService;
   private final SchedulerProvider schedulerProvider;
   /**
    * Null until observeRoute emits an item or an edit completes, and set back to null by clear.
    * Every stop edit reads it first and returns without effect while it is null.
    */
   private RouteSearchItem currentRoute;
   private final SearchService<RouteSearchItem> routeItemsService;

   public RouteStopEditor(@NotNull SchedulerProvider schedulerProvider, @NotNull RoutingService routingService, @NotNull SearchService<RouteSearchItem> routeSearchItemsService) {
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(routingService, "routingService");
      Intrinsics.checkNotNullParameter(routeSearchItemsService, "routeSearchItemsService");
      this.schedulerProvider = schedulerProvider;
      this.routingService = routingService;
      this.routeItemsService = routeSearchItemsService;
      // Both relays are seeded, so a new subscriber gets an empty id and an empty stop list at
      // once instead of waiting for the first change.
      BehaviorRelay<String> routeItemIdRelay = BehaviorRelay.create("");
      this.updateERouteRelay = routeItemIdRelay;
      List<String> emptyStopIds = CollectionsKt.emptyList();
      BehaviorRelay<List<String>> stopIdsRelay = BehaviorRelay.create(emptyStopIds);
      this.eRouteStopIdsRelay = stopIdsRelay;
   }

   // Accessors used by RouteUpdateSubscriber
   public static final SearchService<RouteSearchItem> getRouteItemsService(RouteStopEditor editor) {
      return editor.routeItemsService;
   }

   public static final void setCurrentRoute(RouteStopEditor editor, RouteSearchItem route) {
      editor.currentRoute = route;
   }

   @Override
   public void selectItem(@NotNull String routeItemId) {
      Intrinsics.checkNotNullParameter(routeItemId, "routeItemId");
      // A BehaviorRelay replays its latest value, so an observer that subscribes to observeRoute
      // later still receives this selection.
      this.updateERouteRelay.call(routeItemId);
   }

   @Override
   @NotNull
   public Observable<Route> observeRoute() {
      // switchMap drops an earlier fetch once a newer id is selected, so only the latest
      // selection emits.
      Observable<Route> route = this.updateERouteRelay.switchMap(new Func1<String, Observable<? extends RouteSearchItem>>() {
         @Override
         @NotNull
         public final Observable<? extends RouteSearchItem> call(String routeItemId) {
            SearchService<RouteSearchItem> service = RouteStopEditor.this.routeItemsService;
            Intrinsics.checkNotNullExpressionValue(routeItemId, "routeItemId");
            // take(1) ends each fetch after its first item, so a selection yields at most one
            // route. On a fetch error the cached currentRoute is returned instead; if that is
            // null, the filter below drops it.
            return service.fetchItem(routeItemId).take(1).onErrorReturn(new Func1<Throwable, RouteSearchItem>() {
               @Override
               @Nullable
               public final RouteSearchItem call(Throwable it) {
                  return RouteStopEditor.this.currentRoute;
               }
            });
         }
      }).filter(NonNullRouteFilter.INSTANCE).map(new Func1<RouteSearchItem, Route>() {
         @Override
         @NotNull
         public final Route call(@Nullable RouteSearchItem searchItem) {
            RouteStopEditor.this.currentRoute = searchItem;
            if(!(searchItem instanceof RouteSearchItem)) {
               throw new StateException("Invalid search item.");
            } else {
               // The stop ids are published before the route is emitted, so observeStopIds
               // subscribers already hold the ids of the route they are about to receive.
               RouteStopEditor.this.updateStopIds(searchItem.getERoute());
               return searchItem.getERoute();
            }
         }
      }).replay(1).refCount();
      // replay(1).refCount() shares one upstream subscription among all observers of this chain
      // and hands the last route to late subscribers. Each call of observeRoute builds a separate
      // chain.
      Intrinsics.checkNotNullExpressionValue(route, "updateERouteRelay\n      …   }.replay(1).refCount()");
      return route;
   }

   @Override
   public void clear() {
      // The cached item is dropped first, so stop edits that arrive afterwards are ignored; then
      // the empty id is selected and the stop ids are emptied.
      this.currentRoute = null;
      this.updateERouteRelay.call("");
      this.clearStopIds();
   }

   @Override
   public void removeStop(int index) {
      RouteSearchItem searchItem = this.currentRoute;
      if(searchItem != null) {
         String routeId = searchItem.getId();
         Route route = searchItem.getERoute();
         // Indexes out of range are ignored without error: on a route with 3 stops, index 3 and
         // index -1 both leave the route unchanged and start no refresh.
         if(index < route.getStops().size() && index >= 0) {
            // Removal is by position, so the waypoint at index is removed even if an equal one
            // appears earlier.
            route.getStops().remove(index);
            // The stop list has already been changed in place, so if the refresh fails,
            // RemoveStopFallback returns this edited route and it is still stored.
            this.updateRoute(route, routeId);
         }
      }

   }

   @Override
   public boolean containsStop(@NotNull String id) {
      Intrinsics.checkNotNullParameter(id, "id");
      RouteSearchItem searchItem = this.currentRoute;
      if(searchItem != null) {
         Route route = searchItem.getERoute();
         Iterator<Waypoint> stops = route.getStops().iterator();

         while(stops.hasNext()) {
            Waypoint stop = stops.next();
            // Stops are matched on filling station id, not on waypoint equality.
            // Intrinsics.areEqual is null-safe, so a stop with a null station id never matches the
            // non-null id.
            if(Intrinsics.areEqual(stop.getFillingStationId(), id)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public int getStopCount() {
      BehaviorRelay<List<String>> relay = this.eRouteStopIdsRelay;
      Intrinsics.checkNotNullExpressionValue(relay, "eRouteStopIdsRelay");
      List<String> stopIds = relay.getValue();
      // Counts the last published stop ids, not the stops of currentRoute, so after addStop the
      // old count remains until observeRoute emits the refreshed route. It returns -1 only if the
      // relay holds null.
      return stopIds != null?stopIds.size():-1;
   }

   @Override
   public void addStop(@NotNull Waypoint stop) {
      Intrinsics.checkNotNullParameter(stop, "stop");
      RouteSearchItem searchItem = this.currentRoute;
      if(searchItem != null) {
         String routeId = searchItem.getId();
         Route route = searchItem.getERoute();
         // The stop is appended to the cached route in place before the refresh, so it always
         // lands at the end of the stop list.
         route.getStops().add(stop);
         // The refresh runs on the IO scheduler. On error, AddStopFallback returns the locally
         // edited route, so RouteUpdateSubscriber still stores and selects a route that contains
         // the new stop.
         this.routingService.refreshRoute(route).subscribeOn(this.schedulerProvider.getIoScheduler()).onErrorReturn(new AddStopFallback<>(route)).subscribe(new RouteUpdateSubscriber(routeId, this, stop));
      }

   }

   @Override
   @NotNull
   public Observable<List<String>> observeStopIds() {
      // distinctUntilChanged compares lists with equals, so a refresh that republishes the same
      // ids in the same order does not notify subscribers again.
      Observable<List<String>> stopIds = this.eRouteStopIdsRelay.asObservable().distinctUntilChanged();
      Intrinsics.checkNotNullExpressionValue(stopIds, "eRouteStopIdsRelay.asObs…().distinctUntilChanged()");
      return stopIds;
   }

   @Override
   public void removeWaypoint(@NotNull Waypoint waypoint) {
      Intrinsics.checkNotNullParameter(waypoint, "waypoint");
      RouteSearchItem searchItem = this.currentRoute;
      if(searchItem != null) {
         String routeId = searchItem.getId();
         Route route = searchItem.getERoute();
         // List.remove(Object) drops only the first stop equal to waypoint. If no stop is equal,
         // the list is unchanged, but the route is still refreshed and stored again.
         route.getStops().remove(waypoint);
         this.updateRoute(route, routeId);
      }

   }

   /**
    * Shared by both removal paths. It refreshes the route on the IO scheduler, then removes the
    * old item by routeId, wraps the result in a new RouteSearchItem, caches it, adds it to the
    * service and selects its id. The old entry is removed before the new one is added.
    */
   private final void updateRoute(final Route route, final String routeId) {
      this.routingService.refreshRoute(route).subscribeOn(this.schedulerProvider.getIoScheduler()).onErrorReturn(new RemoveStopFallback<>(route)).subscribe(new Action1<Route>() {
         @Override
         public final void call(Route eRouteUpdate) {
            RouteStopEditor.this.routeItemsService.removeItem(routeId);
            RouteStopEditor editor = RouteStopEditor.this;
            Intrinsics.checkNotNullExpressionValue(eRouteUpdate, "eRouteUpdate");
            RouteSearchItem searchItem = new RouteSearchItem(eRouteUpdate);
            editor.currentRoute = searchItem;
            RouteStopEditor.this.routeItemsService.addItem(searchItem);
            // Selecting the new id makes observeRoute fetch it and republish the stop ids.
            RouteStopEditor.this.selectItem(searchItem.getId());
         }
      });
   }

   private final void clearStopIds() {
      BehaviorRelay<List<String>> relay = this.eRouteStopIdsRelay;
      List<String> emptyStopIds = CollectionsKt.emptyList();
      // A fresh empty list is sent, and observeStopIds emits it unless its last value was already
      // empty.
      relay.call(emptyStopIds);
   }

   private final void updateStopIds(Route route) {
      // Builds a fresh list with one id per stop, in stop order, keeping duplicates: stops with
      // ids A, B, A give [A, B, A].
      List<String> stopIds = new ArrayList<>();
      Iterator<Waypoint> stops = route.getStops().iterator();

      while(stops.hasNext()) {
         Waypoint stop = stops.next();
         stopIds.add(stop.getFillingStationId());
      }

      this.eRouteStopIdsRelay.call(stopIds);
   }
}
