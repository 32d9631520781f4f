/*
 * Supplies the String returned by ApiConfig.getPoiAvailabilityUrl. get() and the static proxy both
 * call it afresh each time, and turn a null URL into a NullPointerException with the @Provides
 * message.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringFactory implements Factory<String> {
  private final ApiConfig module;

  public StringFactory(ApiConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvideString(module);
  }

  public static StringFactory create(ApiConfig module) {
    return new StringFactory(module);
  }

  /** Proxies {@link ApiConfig#getPoiAvailabilityUrl()}. */
  public static String proxyProvideString(ApiConfig instance) {
    return Preconditions.checkNotNull(instance.getPoiAvailabilityUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
