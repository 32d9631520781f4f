/*
 * Supplies the LocationProviderService binding by calling
 * LocationModule2.provideLocationProviderService, which builds a DefaultLocationTracker. It holds
 * one Provider for each of six collaborators: Context, the ChargingSessionStore resolver, the
 * LocationPermissionStatus, the FusedLocationProviderClient, the LocationRequest and the
 * SchedulerProvider. get() resolves all six and forwards them, with the module, to the static
 * provideLocationProviderService. Every call to get() therefore resolves each of those
 * dependencies anew and builds a new tracker.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.location.ChargingSessionStore;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationProviderServiceProvider implements Factory<LocationProviderService> {
  private final LocationModule2 locationModule;

  private final Provider<Context> contextProvider;

  /**
   * Typed ChargingSessionStore, yet this is what the module receives as its
   * locationManagerResolver argument. That matches the return type of
   * provideLocationManagerResolver.
   */
  private final Provider<ChargingSessionStore> locationManagerResolverProvider;

  private final Provider<LocationPermissionStatus> permissionServiceProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<LocationRequest> locationRequestProvider;

  /**
   * Yields the SchedulerProvider, which is handed to the tracker as its last constructor argument.
   */
  private final Provider<SchedulerProvider> schedulerProviderSource;

  public LocationProviderServiceProvider(LocationModule2 locationModule,
      Provider<Context> contextProvider,
      Provider<ChargingSessionStore> locationManagerResolverProvider,
      Provider<LocationPermissionStatus> permissionServiceProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<LocationRequest> locationRequestProvider,
      Provider<SchedulerProvider> schedulerProviderSource) {
    this.locationModule = locationModule;
    this.contextProvider = contextProvider;
    this.locationManagerResolverProvider = locationManagerResolverProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.locationRequestProvider = locationRequestProvider;
    this.schedulerProviderSource = schedulerProviderSource;
  }

  public static LocationProviderServiceProvider create(LocationModule2 locationModule,
      Provider<Context> contextProvider,
      Provider<ChargingSessionStore> locationManagerResolverProvider,
      Provider<LocationPermissionStatus> permissionServiceProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<LocationRequest> locationRequestProvider,
      Provider<SchedulerProvider> schedulerProviderSource) {
    return new LocationProviderServiceProvider(locationModule, contextProvider, locationManagerResolverProvider, permissionServiceProvider, fusedLocationProviderClientProvider, locationRequestProvider, schedulerProviderSource);
  }

  public static LocationProviderService provideLocationProviderService(LocationModule2 locationModule,
      Context context, ChargingSessionStore locationManagerResolver,
      LocationPermissionStatus permissionService,
      FusedLocationProviderClient fusedLocationProviderClient,
      LocationRequest locationRequest, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(locationModule.provideLocationProviderService(context, locationManagerResolver, permissionService, fusedLocationProviderClient, locationRequest, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationProviderService get() {
    // Argument order mirrors the module signature. The order of the get() calls also fixes the
    // order in which the dependencies are created.
    return provideLocationProviderService(locationModule, contextProvider.get(), locationManagerResolverProvider.get(), permissionServiceProvider.get(), fusedLocationProviderClientProvider.get(), locationRequestProvider.get(), schedulerProviderSource.get());
  }
}
