/*
 * Supplies a String holding the client-credentials grant client id, which
 * ApiConfig.getClientCredentialsGrantClientId reads from Android Resources. The Resources come
 * from a provider resolved on each get(). The static proxy then calls ApiConfig and throws
 * NullPointerException if the id is null.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceStringFactory implements Factory<String> {
  private final ApiConfig module;

  private final Provider<Resources> resourcesProvider;

  public ResourceStringFactory(ApiConfig module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String get() {
    // No value is kept, so each get() reads the resource again.
    return proxyProvideResourceString(module, resourcesProvider.get());
  }

  public static ResourceStringFactory create(ApiConfig module, Provider<Resources> resourcesProvider) {
    return new ResourceStringFactory(module, resourcesProvider);
  }

  /** Proxies {@link ApiConfig#getClientCredentialsGrantClientId(Resources)}. */
  public static String proxyProvideResourceString(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getClientCredentialsGrantClientId(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
