/*
 * Supplies a String taken from ApiConfig.getCustomerDataV2Url(). get() only forwards the stored
 * module to the static provideConfigString.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringConfigProvider implements Factory<String> {
  private final ApiConfig module;

  public StringConfigProvider(ApiConfig module) {
    this.module = module;
  }

  public static StringConfigProvider create(ApiConfig module) {
    return new StringConfigProvider(module);
  }

  public static String provideConfigString(ApiConfig module) {
    return Preconditions.checkNotNull(module.getCustomerDataV2Url(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideConfigString(module);
  }
}
