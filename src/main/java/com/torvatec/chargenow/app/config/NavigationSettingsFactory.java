/*
 * Dagger factory for NavigationSettings: get pulls the preferences persistence and request context
 * from their providers on each call and passes them to the constructor, create wraps the
 * providers, and newInstance constructs directly from instances the caller already has.
 */
package com.torvatec.chargenow.app.config;

import com.torvatec.chargenow.storage.prefs.SharedPrefsPersistence;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NavigationSettingsFactory implements Factory<NavigationSettings> {
  private final Provider<SharedPrefsPersistence> persistenceProvider;

  private final Provider<RequestContext> brandServiceProvider;

  public NavigationSettingsFactory(
      Provider<SharedPrefsPersistence> persistenceProvider,
      Provider<RequestContext> brandServiceProvider) {
    this.persistenceProvider = persistenceProvider;
    this.brandServiceProvider = brandServiceProvider;
  }

  @Override
  public NavigationSettings get() {
    // Both dependencies go in through the constructor and no member injection follows.
    return new NavigationSettings(persistenceProvider.get(), brandServiceProvider.get());
  }

  public static NavigationSettingsFactory create(
      Provider<SharedPrefsPersistence> persistenceProvider,
      Provider<RequestContext> brandServiceProvider) {
    return new NavigationSettingsFactory(persistenceProvider, brandServiceProvider);
  }

  /** Proxies {@link NavigationSettings#NavigationSettings(SharedPrefsPersistence, RequestContext)}. */
  public static NavigationSettings newInstance(
      SharedPrefsPersistence sharedPrefsPersistence, RequestContext brandService) {
    return new NavigationSettings(sharedPrefsPersistence, brandService);
  }
}
