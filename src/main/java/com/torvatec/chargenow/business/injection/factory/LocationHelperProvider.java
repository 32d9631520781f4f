/*
 * Supplies a LocationHelper by passing a Context and a LocationProviderService to
 * LocationModule2.provideLocationServiceWrapper, which wraps them in a LocationHelperImpl. Both
 * inputs come from Providers that are resolved inside get(). Building a helper therefore also
 * resolves whatever the LocationProviderService Provider itself depends on.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.app.core.locationhelper.LocationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationHelperProvider implements Factory<LocationHelper> {
  private final LocationModule2 locationModule;

  private final Provider<Context> contextProvider;

  private final Provider<LocationProviderService> locationProviderServiceProvider;

  public LocationHelperProvider(LocationModule2 locationModule, Provider<Context> contextProvider,
      Provider<LocationProviderService> locationProviderServiceProvider) {
    this.locationModule = locationModule;
    this.contextProvider = contextProvider;
    this.locationProviderServiceProvider = locationProviderServiceProvider;
  }

  public static LocationHelperProvider create(LocationModule2 locationModule,
      Provider<Context> contextProvider,
      Provider<LocationProviderService> locationProviderServiceProvider) {
    return new LocationHelperProvider(locationModule, contextProvider, locationProviderServiceProvider);
  }

  public static LocationHelper provideLocationHelper(LocationModule2 locationModule, Context context,
      LocationProviderService locationProviderService) {
    return Preconditions.checkNotNull(locationModule.provideLocationServiceWrapper(context, locationProviderService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationHelper get() {
    // The Context is resolved before the service on every call. No helper is kept between calls.
    return provideLocationHelper(locationModule, contextProvider.get(), locationProviderServiceProvider.get());
  }
}
