/*
 * Supplies a DataSourceProvider by calling AppModule.createVehicleService(). That call takes no
 * arguments, so get() only forwards the stored module to the static provideDataService.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.app.config.DataSourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataServiceProvider implements Factory<DataSourceProvider> {
  private final AppModule module;

  public DataServiceProvider(AppModule module) {
    this.module = module;
  }

  public static DataServiceProvider create(AppModule module) {
    return new DataServiceProvider(module);
  }

  /**
   * Whether a fresh object comes back each time is decided by createVehicleService. This method
   * only rejects a null result with a NullPointerException.
   */
  public static DataSourceProvider provideDataService(AppModule module) {
    return Preconditions.checkNotNull(module.createVehicleService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataSourceProvider get() {
    return provideDataService(module);
  }
}
