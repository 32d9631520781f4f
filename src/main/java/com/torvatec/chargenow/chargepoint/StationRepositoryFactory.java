/*
 * Dependency-injection factory for StationRepositoryImpl that holds four Providers. Each get pulls
 * one instance from every provider and builds a new repository through newInstance. create only
 * wraps the providers and resolves nothing. Because get delegates to newInstance, the factory path
 * and direct construction build the repository the same way.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.domain.services.gasstation.GasStationService;
import com.torvatec.chargenow.pool.service.PoolQueryService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The StationRepository Factory
 */
public final class StationRepositoryFactory implements Factory<StationRepositoryImpl> {
    private final Provider<PoolQueryService> poolServiceProvider;
    private final Provider<GasStationService> gasStationServiceProvider;
    /**
     * Supplies the RequestContext; the repository reads its charger session to decide whether gas
     * stations are supported.
     */
    private final Provider<RequestContext> brandServiceProvider;
    /**
     * Supplies the filter controller, whose current state decides which kinds of station are
     * fetched.
     */
    private final Provider<FilterController> filterServiceProvider;


    public StationRepositoryFactory(
        Provider<PoolQueryService> poolServiceProvider,
        Provider<GasStationService> gasStationServiceProvider,
        Provider<RequestContext> brandServiceProvider,
        Provider<FilterController> filterServiceProvider) {
        this.poolServiceProvider = poolServiceProvider;
        this.gasStationServiceProvider = gasStationServiceProvider;
        this.brandServiceProvider = brandServiceProvider;
        this.filterServiceProvider = filterServiceProvider;
    }

    @Override
    public StationRepositoryImpl get() {
        return newInstance(
            poolServiceProvider.get(),
            gasStationServiceProvider.get(),
            brandServiceProvider.get(),
            filterServiceProvider.get()
        );
    }

    /**
     * Static entry point that only stores the providers; nothing is resolved until get is called.
     */
    public static StationRepositoryFactory create(
        Provider<PoolQueryService> poolServiceProvider,
        Provider<GasStationService> gasStationServiceProvider,
        Provider<RequestContext> brandServiceProvider,
        Provider<FilterController> filterServiceProvider) {
        return new StationRepositoryFactory(poolServiceProvider,
            gasStationServiceProvider,
            brandServiceProvider,
            filterServiceProvider);
    }

    /**
     * Builds the repository from already-resolved dependencies; the argument order must match the
     * StationRepositoryImpl constructor.
     */
    public static StationRepositoryImpl newInstance(
        PoolQueryService poolService,
        GasStationService gasStationService,
        RequestContext brandService,
        FilterController filterService) {

        return new StationRepositoryImpl(poolService,
            gasStationService,
            brandService,
            filterService);
    }
}
