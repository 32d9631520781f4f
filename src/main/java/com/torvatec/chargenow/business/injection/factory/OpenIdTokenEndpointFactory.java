/*
 * Supplies a String from ApiConfig.getOpenIdTokenEndpoint and passes it Resources obtained from a
 * Provider. The Provider is not asked until get(), and every get() calls both the Provider and the
 * config method again.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenIdTokenEndpointFactory implements Factory<String> {
  private final ApiConfig module;
  private final Provider<Resources> resources;

  public OpenIdTokenEndpointFactory(ApiConfig module, Provider<Resources> resources) {
    this.module = module;
    this.resources = resources;
  }

  @Override
  public String get() {
    return provideOpenIdTokenEndpoint(module, resources.get());
  }

  public static OpenIdTokenEndpointFactory newFactory(ApiConfig module, Provider<Resources> resources) {
    return new OpenIdTokenEndpointFactory(module, resources);
  }

  /**
   * Static so the endpoint can be read without building a factory. A null from the config method
   * turns into a NullPointerException with the message below.
   */
  public static String provideOpenIdTokenEndpoint(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getOpenIdTokenEndpoint(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
