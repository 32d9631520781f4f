/*
 * Dagger factory that builds a BrandAppLauncher around a RequestContext: get asks the provider for
 * a context on each call, create wraps the provider, and newInstance builds from a context the
 * caller already holds.
 */
package com.torvatec.chargenow.app.config;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BrandFeatureFactory implements Factory<BrandAppLauncher> {
  private final Provider<RequestContext> brandServiceProvider;

  public BrandFeatureFactory(Provider<RequestContext> brandServiceProvider) {
    this.brandServiceProvider = brandServiceProvider;
  }

  @Override
  public BrandAppLauncher get() {
    return new BrandAppLauncher(brandServiceProvider.get());
  }

  public static BrandFeatureFactory create(
      Provider<RequestContext> brandServiceProvider) {
    return new BrandFeatureFactory(brandServiceProvider);
  }

  /** Proxies {@link BrandAppLauncher#BrandAppLauncher(RequestContext)}. */
  public static BrandAppLauncher newInstance(RequestContext brandService) {
    return new BrandAppLauncher(brandService);
  }
}
