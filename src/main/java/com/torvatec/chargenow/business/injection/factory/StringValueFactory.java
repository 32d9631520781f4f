/*
 * Supplies the String from ApiConfig.getIternioUrl, calling it through the static proxy on each
 * get(). The proxy can also be called directly, and either way a null result raises
 * NullPointerException.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringValueFactory implements Factory<String> {
  private final ApiConfig module;

  public StringValueFactory(ApiConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvideStringValue(module);
  }

  public static StringValueFactory create(ApiConfig module) {
    return new StringValueFactory(module);
  }

  /** Proxies {@link ApiConfig#getIternioUrl()}. */
  public static String proxyProvideStringValue(ApiConfig instance) {
    return Preconditions.checkNotNull(instance.getIternioUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
