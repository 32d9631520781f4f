/*
 * Dagger factory that yields the client-credentials authorization resource URI as a String, read
 * through ApiConfig from the Resources that its provider returns on each get.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientCredentialsUrlFactory implements Factory<String> {
  private final ApiConfig module;

  private final Provider<Resources> resourcesProvider;

  public ClientCredentialsUrlFactory(
      ApiConfig module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static ClientCredentialsUrlFactory create(
      ApiConfig module, Provider<Resources> resourcesProvider) {
    return new ClientCredentialsUrlFactory(module, resourcesProvider);
  }

  public static String provide(ApiConfig instance, Resources resources) {
    // This is the same resource that ApiConfig uses as the base for its service paths, returned
    // here with no path appended.
    String uri = instance.getClientCredentialsAuthorizationResourceUri(resources);
    Preconditions.checkNotNull(uri, "Cannot return null from a non-@Nullable @Provides method");
    return uri;
  }

  @Override
  public String get() {
    return provide(module, resourcesProvider.get());
  }
}
