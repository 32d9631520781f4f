/*
 * Supplies the AnalyticsService built by AppModule.createTracker from a StationProvider and a
 * RequestContext. The two inputs come from separate providers held in localDataSourceProvider and
 * remoteDataSourceProvider. get() resolves them in that order, station provider first, before
 * calling the static proxy, which null-checks the tracker.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.StationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<AnalyticsService> {
  private final AppModule module;

  private final Provider<StationProvider> localDataSourceProvider;

  private final Provider<RequestContext> remoteDataSourceProvider;

  public RepositoryFactory(AppModule module, Provider<StationProvider> localDataSourceProvider, Provider<RequestContext> remoteDataSourceProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AnalyticsService get() {
    // Both providers are asked again on every get(), so each AnalyticsService is made from
    // whatever instances they return at that moment. Nothing is cached here.
    return proxyProvideRepository(module, localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static RepositoryFactory create(AppModule module, Provider<StationProvider> localDataSourceProvider, Provider<RequestContext> remoteDataSourceProvider) {
    return new RepositoryFactory(module, localDataSourceProvider, remoteDataSourceProvider);
  }

  /** Proxies {@link AppModule#createTracker(StationProvider, RequestContext)}. */
  public static AnalyticsService proxyProvideRepository(AppModule instance, StationProvider localDataSource, RequestContext remoteDataSource) {
    return Preconditions.checkNotNull(instance.createTracker(localDataSource, remoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
