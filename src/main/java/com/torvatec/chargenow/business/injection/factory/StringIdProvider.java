/*
 * Supplies the String returned by ApiConfig.getCustomerServiceUrl(). get() only forwards the
 * stored module to the static provideIdString.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringIdProvider implements Factory<String> {
  private final ApiConfig module;

  public StringIdProvider(ApiConfig module) {
    this.module = module;
  }

  public static StringIdProvider create(ApiConfig module) {
    return new StringIdProvider(module);
  }

  public static String provideIdString(ApiConfig module) {
    return Preconditions.checkNotNull(module.getCustomerServiceUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideIdString(module);
  }
}
