/*
 * Supplies the String returned by ApiConfig.getCustomerDataV3Url(). get() only forwards the stored
 * module to the static provideTokenString.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenStringProvider implements Factory<String> {
  private final ApiConfig module;

  public TokenStringProvider(ApiConfig module) {
    this.module = module;
  }

  public static TokenStringProvider create(ApiConfig module) {
    return new TokenStringProvider(module);
  }

  public static String provideTokenString(ApiConfig module) {
    return Preconditions.checkNotNull(module.getCustomerDataV3Url(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideTokenString(module);
  }
}
