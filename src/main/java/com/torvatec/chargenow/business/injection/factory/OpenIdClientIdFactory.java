/*
 * Supplies a String from ApiConfig.getOpenIdClientId, using Resources pulled from a Provider on
 * each get(). The factory stores only the module and the Provider, so repeated get() calls read
 * both again.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenIdClientIdFactory implements Factory<String> {
  private final ApiConfig module;
  private final Provider<Resources> resources;

  public OpenIdClientIdFactory(ApiConfig module, Provider<Resources> resources) {
    this.module = module;
    this.resources = resources;
  }

  @Override
  public String get() {
    return provideOpenIdClientId(module, resources.get());
  }

  public static OpenIdClientIdFactory newFactory(ApiConfig module, Provider<Resources> resources) {
    return new OpenIdClientIdFactory(module, resources);
  }

  /**
   * Any null returned by getOpenIdClientId becomes a NullPointerException with the fixed message.
   * An empty string is not rejected.
   */
  public static String provideOpenIdClientId(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getOpenIdClientId(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
