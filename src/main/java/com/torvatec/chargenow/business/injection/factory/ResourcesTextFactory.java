/*
 * Supplies a String by calling getSubscriptionKeyPublic on the ApiConfig with Resources from the
 * provider, and rejects a null result. It has the same shape as ResourcesStringFactory but calls
 * the public-key getter instead of the private one.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

public final class ResourcesTextFactory implements dagger.internal.Factory<String> {
  private final ApiConfig module;

  private final javax.inject.Provider<Resources> resourcesProvider;

  public ResourcesTextFactory(ApiConfig module, javax.inject.Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String get() {
    // Resources are fetched from the provider on each call, and nothing is cached here, so a
    // change in the resources is picked up on the next get().
    return provideTextResource(module, resourcesProvider.get());
  }

  public static ResourcesTextFactory create(ApiConfig module,
      javax.inject.Provider<Resources> resourcesProvider) {
    return new ResourcesTextFactory(module, resourcesProvider);
  }

  public static String provideTextResource(ApiConfig instance, Resources resources) {
    String value = instance.getSubscriptionKeyPublic(resources);
    dagger.internal.Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
