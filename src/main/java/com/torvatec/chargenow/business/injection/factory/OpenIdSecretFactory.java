/*
 * Supplies a String from ApiConfig.getOpenIdSecret, reading Android Resources through the stored
 * Provider each time get() runs. The factory caches neither the Resources nor the returned value.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenIdSecretFactory implements Factory<String> {
  private final ApiConfig module;
  private final Provider<Resources> resources;

  public OpenIdSecretFactory(ApiConfig module, Provider<Resources> resources) {
    this.module = module;
    this.resources = resources;
  }

  @Override
  public String get() {
    return provideOpenIdSecret(module, resources.get());
  }

  public static OpenIdSecretFactory newFactory(ApiConfig module, Provider<Resources> resources) {
    return new OpenIdSecretFactory(module, resources);
  }

  /**
   * The null check is the only validation here. A null result throws NullPointerException with the
   * fixed message, and an empty string passes through unchanged.
   */
  public static String provideOpenIdSecret(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getOpenIdSecret(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
