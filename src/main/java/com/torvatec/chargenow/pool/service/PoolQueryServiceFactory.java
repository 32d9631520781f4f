/*
 * Dagger factory that builds PoolQueryServiceImpl from seven providers: the filter controller, the
 * token source, three backend APIs and two scheduler sources. The constructor, or create, only
 * stores the providers. Each get call asks every provider for a value and passes the results in
 * order to newInstance. newInstance can also be called directly when the dependencies are already
 * resolved. Nothing is cached here, so each get builds a new service.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.app.config.DataSourceProvider;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.data.dynamicdata.IDynamicDataServiceApi;
import com.torvatec.chargenow.data.poolquery.IPoolQueryServiceApi;
import com.torvatec.chargenow.data.poolquerynext.IPoiStaticDataApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoolQueryServiceFactory implements Factory<PoolQueryServiceImpl> {
    private final Provider<FilterController> poolFilterServiceProvider;
    private final Provider<TokenSource> accessServiceProvider;
    private final Provider<IPoolQueryServiceApi> poolQueryApiProvider;
    private final Provider<IPoiStaticDataApi> poiStaticDataApiProvider;
    private final Provider<IDynamicDataServiceApi> dynamicDataApiProvider;
    /**
     * Holds the provider of the SchedulerProvider whose io scheduler runs the RxJava 1 queries.
     * The constructor fills it from the parameter named schedulerProviderProvider.
     */
    private final Provider<SchedulerProvider> rx1SchedulerProviderProvider;
    /**
     * Holds the provider of the DataSourceProvider, filled from dataSourceProviderProvider. Its
     * getDataSource scheduler runs the RxJava 2 searches.
     */
    private final Provider<DataSourceProvider> schedulerProviderProvider;

    /**
     * Each parameter is a Provider of a different type, so passing them in the wrong order fails
     * to compile rather than miswiring the service.
     */
    public PoolQueryServiceFactory(Provider<FilterController> filterControllerProvider,
                                   Provider<TokenSource> tokenSourceProvider,
                                   Provider<IPoolQueryServiceApi> iPoolQueryServiceApiProvider,
                                   Provider<IPoiStaticDataApi> iPoiStaticDataApiProvider,
                                   Provider<IDynamicDataServiceApi> iDynamicDataServiceApiProvider,
                                   Provider<SchedulerProvider> schedulerProviderProvider,
                                   Provider<DataSourceProvider> dataSourceProviderProvider) {
        this.poolFilterServiceProvider = filterControllerProvider;
        this.accessServiceProvider = tokenSourceProvider;
        this.poolQueryApiProvider = iPoolQueryServiceApiProvider;
        this.poiStaticDataApiProvider = iPoiStaticDataApiProvider;
        this.dynamicDataApiProvider = iDynamicDataServiceApiProvider;
        this.rx1SchedulerProviderProvider = schedulerProviderProvider;
        this.schedulerProviderProvider = dataSourceProviderProvider;
    }

    /**
     * Resolves all seven providers on every call, in field order. A provider that creates new
     * objects therefore gives each new service fresh dependencies.
     */
    @Override
    public PoolQueryServiceImpl get() {
        return newInstance(poolFilterServiceProvider.get(),
                accessServiceProvider.get(),
                poolQueryApiProvider.get(),
                poiStaticDataApiProvider.get(),
                dynamicDataApiProvider.get(),
                rx1SchedulerProviderProvider.get(),
                schedulerProviderProvider.get());
    }

    /**
     * Static equivalent of the constructor. It only wraps the providers and resolves none of them
     * until get is called.
     */
    public static PoolQueryServiceFactory create(Provider<FilterController> filterControllerProvider,
                                                 Provider<TokenSource> tokenSourceProvider,
                                                 Provider<IPoolQueryServiceApi> iPoolQueryServiceApiProvider,
                                                 Provider<IPoiStaticDataApi> iPoiStaticDataApiProvider,
                                                 Provider<IDynamicDataServiceApi> iDynamicDataServiceApiProvider,
                                                 Provider<SchedulerProvider> schedulerProviderProvider,
                                                 Provider<DataSourceProvider> dataSourceProviderProvider) {
        return new PoolQueryServiceFactory(filterControllerProvider,
                tokenSourceProvider,
                iPoolQueryServiceApiProvider,
                iPoiStaticDataApiProvider,
                iDynamicDataServiceApiProvider,
                schedulerProviderProvider,
                dataSourceProviderProvider);
    }

    /**
     * Builds the service from already resolved dependencies. get goes through here, so both paths
     * construct the service the same way.
     */
    public static PoolQueryServiceImpl newInstance(FilterController poolFilterService,
                                                   TokenSource accessService,
                                                   IPoolQueryServiceApi poolQueryApi,
                                                   IPoiStaticDataApi poiStaticDataApi,
                                                   IDynamicDataServiceApi dynamicDataApi,
                                                   SchedulerProvider schedulerProvider,
                                                   DataSourceProvider dataSourceProvider) {
        return new PoolQueryServiceImpl(poolFilterService,
                accessService,
                poolQueryApi,
                poiStaticDataApi,
                dynamicDataApi,
                schedulerProvider,
                dataSourceProvider);
    }
}
