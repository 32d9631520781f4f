/*
 * Supplies a Map of String to String from ApiConfig.getOpenIdAdditionalParameters, passing the
 * Resources taken from its Provider at each get(). Neither the Resources nor the map is cached
 * between calls.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StringMapFactory implements Factory<Map<String, String>> {
  private final ApiConfig module;
  private final Provider<Resources> resources;

  public StringMapFactory(ApiConfig module, Provider<Resources> resources) {
    this.module = module;
    this.resources = resources;
  }

  @Override
  public Map<String, String> get() {
    return provideStringMap(module, resources.get());
  }

  public static StringMapFactory newFactory(ApiConfig module, Provider<Resources> resources) {
    return new StringMapFactory(module, resources);
  }

  /**
   * The null check applies only to the map reference. An empty map passes, and its keys and values
   * are not inspected, while a null map throws NullPointerException with the fixed message.
   */
  public static Map<String, String> provideStringMap(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getOpenIdAdditionalParameters(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
