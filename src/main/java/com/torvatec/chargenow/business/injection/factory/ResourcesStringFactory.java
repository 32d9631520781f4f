/*
 * Supplies a String by calling getSubscriptionKeyPrivate on the ApiConfig with Resources taken
 * from the provider. A null result is rejected. The Resources are fetched again on every get(), so
 * the value is read again each time.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

public final class ResourcesStringFactory implements dagger.internal.Factory<String> {
  private final ApiConfig module;

  private final javax.inject.Provider<Resources> resourcesProvider;

  public ResourcesStringFactory(ApiConfig module, javax.inject.Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String get() {
    // The provider has to be resolved before the static method runs, because the getter reads from
    // those Resources.
    return provideString(module, resourcesProvider.get());
  }

  public static ResourcesStringFactory create(ApiConfig module,
      javax.inject.Provider<Resources> resourcesProvider) {
    return new ResourcesStringFactory(module, resourcesProvider);
  }

  public static String provideString(ApiConfig instance, Resources resources) {
    String value = instance.getSubscriptionKeyPrivate(resources);
    dagger.internal.Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
