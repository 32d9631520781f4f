package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ApiConfig.getOpenIdUserIdClaim(resources) as a plain String. Other providers also bind
 * String, so only the component's wiring decides which one an injection point gets.
 */
public final class AltResourceStringProvider implements Factory<String> {
  private final ApiConfig module;

  private final Provider<Resources> resourcesProvider;

  public AltResourceStringProvider(ApiConfig module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static AltResourceStringProvider create(ApiConfig module, Provider<Resources> resourcesProvider) {
    return new AltResourceStringProvider(module, resourcesProvider);
  }

  public static String provideAltResourceString(ApiConfig module, Resources resources) {
    return Preconditions.checkNotNull(module.getOpenIdUserIdClaim(resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    // Resources is requested from its provider on every call.
    return provideAltResourceString(module, resourcesProvider.get());
  }
}
