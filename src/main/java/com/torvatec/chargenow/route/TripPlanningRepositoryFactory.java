/*
 * Dagger factory that builds a TripPlanningRepository from five providers. create and the
 * constructor only store the providers. Each get call asks every provider for its current value
 * and passes the five results to newInstance, which calls the repository constructor in the same
 * order: service API, options persistence, route search items, filter controller, scheduler
 * provider. The factory caches nothing, so each get returns a separate repository with its own
 * relays and its own snapshot of the saved options. Sharing a single instance depends on whoever
 * holds the factory reusing the result.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.data.abrp.IABRPServiceApi;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.tripplanning.TripOptionsPersistence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripPlanningRepositoryFactory implements Factory<TripPlanningRepository> {
    private final Provider<IABRPServiceApi> abrpServiceProvider;
    private final Provider<FilterController> filterServiceProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<SearchService<RouteSearchItem>> routeSearchItemsProvider;
    private final Provider<TripOptionsPersistence> tripOptionsPersistenceProvider;

    /**
     * The parameter named valueProviders supplies the options persistence and is stored as
     * tripOptionsPersistenceProvider. The order of parameters here must stay aligned with the
     * argument order in get.
     */
    public TripPlanningRepositoryFactory(Provider<IABRPServiceApi> abrpServiceApiProvider, Provider<TripOptionsPersistence> valueProviders,
                                         Provider<SearchService<RouteSearchItem>> searchServiceProvider, Provider<FilterController> filterServiceApiProvider, Provider<SchedulerProvider> schedulerServiceProvider) {
        this.abrpServiceProvider = abrpServiceApiProvider;
        this.tripOptionsPersistenceProvider = valueProviders;
        this.routeSearchItemsProvider = searchServiceProvider;
        this.filterServiceProvider = filterServiceApiProvider;
        this.schedulerProviderProvider = schedulerServiceProvider;
    }

    /**
     * Static entry point that returns a new factory over the same five providers. It does no other
     * work.
     */
    public static TripPlanningRepositoryFactory create(Provider<IABRPServiceApi> abrpServiceApiProvider, Provider<TripOptionsPersistence> valueProviders,
                                                       Provider<SearchService<RouteSearchItem>> searchServiceProvider, Provider<FilterController> filterServiceApiProvider, Provider<SchedulerProvider> schedulerServiceProvider) {
        return new TripPlanningRepositoryFactory(abrpServiceApiProvider, valueProviders, searchServiceProvider, filterServiceApiProvider, schedulerServiceProvider);
    }

    /**
     * Builds the repository directly from already resolved dependencies, bypassing the providers.
     */
    public static TripPlanningRepository newInstance(IABRPServiceApi abrpServiceApi, TripOptionsPersistence tripOptionsPersistence,
                                                     SearchService<RouteSearchItem> searchService, FilterController filterController,
                                                     SchedulerProvider schedulerProvider) {
        return new TripPlanningRepository(abrpServiceApi, tripOptionsPersistence, searchService, filterController, schedulerProvider);
    }

    @Override
    public TripPlanningRepository get() {
        // Each call resolves all five providers again and constructs a new repository. The
        // repository's constructor reads saved options and the API key at that moment.
        return newInstance(this.abrpServiceProvider.get(), this.tripOptionsPersistenceProvider.get(),
                this.routeSearchItemsProvider.get(), this.filterServiceProvider.get(),
                this.schedulerProviderProvider.get());
    }
}
