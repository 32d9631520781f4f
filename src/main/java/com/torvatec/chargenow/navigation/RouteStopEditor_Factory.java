/*
 * Dagger factory that builds RouteStopEditor from three Providers. Each get() call asks every
 * provider for a value and constructs a new editor, so any sharing of the scheduler provider,
 * routing service or search service depends on how those providers are bound.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.searchitems.RouteSearchItem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteStopEditor_Factory implements Factory<RouteStopEditor> {
   private final Provider<SchedulerProvider> schedulerProvider;
   private final Provider<RoutingService> routingService;
   private final Provider<SearchService<RouteSearchItem>> routeItemsService;

   public RouteStopEditor_Factory(Provider<SchedulerProvider> schedulerProvider, Provider<RoutingService> routingService, Provider<SearchService<RouteSearchItem>> routeItemsService) {
      this.schedulerProvider = schedulerProvider;
      this.routingService = routingService;
      this.routeItemsService = routeItemsService;
   }

   @Override
   public RouteStopEditor get() {
      // Dependencies are resolved in constructor order: scheduler provider, routing service, then
      // the route item search service.
      return newInstance(this.schedulerProvider.get(), this.routingService.get(), this.routeItemsService.get());
   }

   public static RouteStopEditor_Factory create(Provider<SchedulerProvider> schedulerProvider, Provider<RoutingService> routingService, Provider<SearchService<RouteSearchItem>> routeItemsService) {
      return new RouteStopEditor_Factory(schedulerProvider, routingService, routeItemsService);
   }

   /**
    * Builds an editor directly from dependencies that are already resolved, without a factory; the
    * constructor rejects a null for any of the three with checkNotNullParameter.
    */
   public static RouteStopEditor newInstance(SchedulerProvider schedulerProvider, RoutingService routingService, SearchService<RouteSearchItem> routeItemsService) {
      return new RouteStopEditor(schedulerProvider, routingService, routeItemsService);
   }
}
