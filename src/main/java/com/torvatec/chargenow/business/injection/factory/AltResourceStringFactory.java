/*
 * Supplies a String to the injection graph: the client-credentials grant client secret, which
 * ApiConfig reads from Android Resources. get() takes a fresh Resources from its provider on each
 * call and passes both to the static proxy. The proxy throws NullPointerException if ApiConfig
 * returns null.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AltResourceStringFactory implements Factory<String> {
  private final ApiConfig module;

  private final Provider<Resources> resourcesProvider;

  public AltResourceStringFactory(ApiConfig module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String get() {
    // Resources is looked up at the time of each get(), not at construction, and nothing is
    // cached.
    return proxyProvideAltString(module, resourcesProvider.get());
  }

  public static AltResourceStringFactory create(ApiConfig module, Provider<Resources> resourcesProvider) {
    return new AltResourceStringFactory(module, resourcesProvider);
  }

  /** Proxies {@link ApiConfig#getClientCredentialsGrantClientSecret(Resources)}. */
  public static String proxyProvideAltString(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getClientCredentialsGrantClientSecret(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
