/*
 * Supplies a StationProvider by calling AppModule.createBuildConfigService, which takes no other
 * dependencies. The factory keeps the module but never the result.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.app.config.StationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StationRepositoryFactory implements Factory<StationProvider> {
  private final AppModule module;

  public StationRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StationProvider get() {
    return provideStationRepository(module);
  }

  public static StationRepositoryFactory newFactory(AppModule module) {
    return new StationRepositoryFactory(module);
  }

  /**
   * A null from createBuildConfigService throws NullPointerException with the fixed message, so
   * callers can rely on a non-null StationProvider.
   */
  public static StationProvider provideStationRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.createBuildConfigService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
