/*
 * Supplies the String returned by ApiConfig.getUserContentPrivateUrl(). get() only forwards the
 * stored module to the static provideKeyString.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringKeyProvider implements Factory<String> {
  private final ApiConfig module;

  public StringKeyProvider(ApiConfig module) {
    this.module = module;
  }

  public static StringKeyProvider create(ApiConfig module) {
    return new StringKeyProvider(module);
  }

  public static String provideKeyString(ApiConfig module) {
    return Preconditions.checkNotNull(module.getUserContentPrivateUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideKeyString(module);
  }
}
