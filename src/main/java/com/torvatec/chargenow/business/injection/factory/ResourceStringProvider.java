/*
 * Provides a String read by ApiConfig.getOpenIdRedirectUrl from Android Resources. get() obtains
 * the Resources from its Provider on each call and hands them, with the config module, to the
 * static provideResourceString.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceStringProvider implements Factory<String> {
  private final ApiConfig module;

  private final Provider<Resources> resourcesProvider;

  public ResourceStringProvider(ApiConfig module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static ResourceStringProvider create(ApiConfig module, Provider<Resources> resourcesProvider) {
    return new ResourceStringProvider(module, resourcesProvider);
  }

  public static String provideResourceString(ApiConfig module, Resources resources) {
    return Preconditions.checkNotNull(module.getOpenIdRedirectUrl(resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideResourceString(module, resourcesProvider.get());
  }
}
