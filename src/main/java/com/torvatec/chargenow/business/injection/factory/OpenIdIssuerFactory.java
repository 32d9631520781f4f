/*
 * Supplies a String by giving ApiConfig.getOpenIdIssuer the Resources from its Provider. Resources
 * are resolved in get() rather than in the constructor, and no result is kept between calls.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenIdIssuerFactory implements Factory<String> {
  private final ApiConfig module;
  private final Provider<Resources> resources;

  public OpenIdIssuerFactory(ApiConfig module, Provider<Resources> resources) {
    this.module = module;
    this.resources = resources;
  }

  @Override
  public String get() {
    return provideOpenIdIssuer(module, resources.get());
  }

  public static OpenIdIssuerFactory newFactory(ApiConfig module, Provider<Resources> resources) {
    return new OpenIdIssuerFactory(module, resources);
  }

  /**
   * Static entry point for callers that already hold Resources. A null from the config method
   * throws NullPointerException with the message below.
   */
  public static String provideOpenIdIssuer(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getOpenIdIssuer(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
