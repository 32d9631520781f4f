/*
 * Supplies a List of String from ApiConfig.getOpenIdScopes, using the Resources resolved from its
 * Provider in get(). The list is fetched again on every call because this class stores nothing but
 * the module and the Provider.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StringListFactory implements Factory<List<String>> {
  private final ApiConfig module;
  private final Provider<Resources> resources;

  public StringListFactory(ApiConfig module, Provider<Resources> resources) {
    this.module = module;
    this.resources = resources;
  }

  @Override
  public List<String> get() {
    return provideStringList(module, resources.get());
  }

  public static StringListFactory newFactory(ApiConfig module, Provider<Resources> resources) {
    return new StringListFactory(module, resources);
  }

  /**
   * Only a null list is rejected, with a NullPointerException and the message below. An empty list
   * passes the check and is returned unchanged, with no change to its elements.
   */
  public static List<String> provideStringList(ApiConfig instance, Resources resources) {
    return Preconditions.checkNotNull(instance.getOpenIdScopes(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
