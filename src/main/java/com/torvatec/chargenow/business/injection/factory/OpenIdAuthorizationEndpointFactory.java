/*
 * Supplies a String from ApiConfig.getOpenIdAuthorizationEndpoint and passes it the Android
 * Resources taken from the injected Provider. The constructor only stores the Provider, and
 * Resources are fetched in get(). So the factory can be built before any Resources instance
 * exists, and each get() fetches them again.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenIdAuthorizationEndpointFactory implements Factory<String> {
  private final ApiConfig module;
  private final Provider<Resources> resources;

  public OpenIdAuthorizationEndpointFactory(ApiConfig module, Provider<Resources> resources) {
    this.module = module;
    this.resources = resources;
  }

  @Override
  public String get() {
    return provideOpenIdAuthorizationEndpoint(module, resources.get());
  }

  public static OpenIdAuthorizationEndpointFactory newFactory(ApiConfig module, Provider<Resources> resources) {
    return new OpenIdAuthorizationEndpointFactory(module, resources);
  }

  /**
   * The config result goes through the null check. A null becomes a NullPointerException with the
   * message below rather than an empty or default endpoint.
   */
  public static String provideOpenIdAuthorizationEndpoint(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getOpenIdAuthorizationEndpoint(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
