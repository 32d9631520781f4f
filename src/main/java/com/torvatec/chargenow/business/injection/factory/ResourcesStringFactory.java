package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

/**
 * Calls getSubscriptionKeyPrivate on every get(). Resources are fetched from the provider each
 * time and no result is cached.
 */
public final class ResourcesStringFactory implements h.a.b<String> {
  private final ApiConfig module;

  private final k.a.a<Resources> resourcesProvider;

  public ResourcesStringFactory(ApiConfig module, k.a.a<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String get() {
    return provideString(module, resourcesProvider.get());
  }

  public static ResourcesStringFactory create(ApiConfig module,
      k.a.a<Resources> resourcesProvider) {
    return new ResourcesStringFactory(module, resourcesProvider);
  }

  public static String provideString(ApiConfig instance, Resources resources) {
    String value = instance.getSubscriptionKeyPrivate(resources);
    h.a.d.c(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
