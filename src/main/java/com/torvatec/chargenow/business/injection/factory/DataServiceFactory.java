/*
 * Dagger factory that builds the DataService through LocationModule's provideLocationEngine,
 * passing it a location permission status, a location engine request and a replay location engine.
 * On each get, the three providers are asked in argument order, permission first, and the module
 * call runs again, so nothing is cached here. A null result becomes a NullPointerException through
 * checkNotNull. The static provide runs the same module call with values the caller already holds.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.location.DataService;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataServiceFactory implements Factory<DataService> {
  private final LocationModule module;

  private final Provider<LocationPermissionStatus> permissionPolicyProvider;

  /**
   * Supplies the location engine request; the next field supplies the replay engine, which is the
   * type that ChargingRepositoryFactory produces.
   */
  private final Provider<com.mapbox.android.core.location.LocationEngineRequest> checkerProvider;

  private final Provider<com.mapbox.navigation.core.replay.ReplayLocationEngine> chargingRepositoryProvider;

  public DataServiceFactory(
      LocationModule module,
      Provider<LocationPermissionStatus> permissionPolicyProvider,
      Provider<com.mapbox.android.core.location.LocationEngineRequest> checkerProvider,
      Provider<com.mapbox.navigation.core.replay.ReplayLocationEngine> chargingRepositoryProvider) {
    this.module = module;
    this.permissionPolicyProvider = permissionPolicyProvider;
    this.checkerProvider = checkerProvider;
    this.chargingRepositoryProvider = chargingRepositoryProvider;
  }

  public static DataServiceFactory create(
      LocationModule module,
      Provider<LocationPermissionStatus> permissionPolicyProvider,
      Provider<com.mapbox.android.core.location.LocationEngineRequest> checkerProvider,
      Provider<com.mapbox.navigation.core.replay.ReplayLocationEngine> chargingRepositoryProvider) {
    return new DataServiceFactory(
        module, permissionPolicyProvider, checkerProvider, chargingRepositoryProvider);
  }

  public static DataService provide(
      LocationModule instance,
      LocationPermissionStatus permissionPolicy,
      com.mapbox.android.core.location.LocationEngineRequest checker,
      com.mapbox.navigation.core.replay.ReplayLocationEngine chargingRepository) {
    DataService service =
        instance.provideLocationEngine(permissionPolicy, checker, chargingRepository);
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public DataService get() {
    return provide(
        module, permissionPolicyProvider.get(), checkerProvider.get(), chargingRepositoryProvider.get());
  }
}
