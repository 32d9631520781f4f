/*
 * Supplies the Play services FusedLocationProviderClient by handing a Context to
 * LocationModule2.provideFusedLocationProviderClient, which obtains the client from
 * LocationServices. get() reads the Context from its Provider on each call and passes it, with the
 * module, to the static provideFusedLocationProviderClient.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FusedLocationProviderClientProvider implements Factory<FusedLocationProviderClient> {
  private final LocationModule2 locationModule;

  private final Provider<Context> contextProvider;

  public FusedLocationProviderClientProvider(LocationModule2 locationModule,
      Provider<Context> contextProvider) {
    this.locationModule = locationModule;
    this.contextProvider = contextProvider;
  }

  public static FusedLocationProviderClientProvider create(LocationModule2 locationModule,
      Provider<Context> contextProvider) {
    return new FusedLocationProviderClientProvider(locationModule, contextProvider);
  }

  public static FusedLocationProviderClient provideFusedLocationProviderClient(LocationModule2 locationModule,
      Context context) {
    // The module already throws on a null client. This check repeats the guard at the Dagger
    // boundary with the non-@Nullable message.
    return Preconditions.checkNotNull(locationModule.provideFusedLocationProviderClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FusedLocationProviderClient get() {
    // Nothing is cached: each call resolves a Context and asks the module again.
    return provideFusedLocationProviderClient(locationModule, contextProvider.get());
  }
}
