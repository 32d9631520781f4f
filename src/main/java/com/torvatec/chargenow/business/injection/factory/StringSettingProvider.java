/*
 * Supplies the String returned by ApiConfig.getPoiStaticDataUrl(). get() only forwards the stored
 * module to the static provideSettingString.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringSettingProvider implements Factory<String> {
  private final ApiConfig module;

  public StringSettingProvider(ApiConfig module) {
    this.module = module;
  }

  public static StringSettingProvider create(ApiConfig module) {
    return new StringSettingProvider(module);
  }

  public static String provideSettingString(ApiConfig module) {
    return Preconditions.checkNotNull(module.getPoiStaticDataUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideSettingString(module);
  }
}
