/*
 * A Dagger Factory for a String read from ApiConfig.getGoogleMapsUrl, with no dependency other
 * than the module.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleMapsUrlFactory implements Factory<String> {
  private final ApiConfig module;

  public GoogleMapsUrlFactory(ApiConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideGoogleMapsUrl(module);
  }

  public static GoogleMapsUrlFactory newFactory(ApiConfig module) {
    return new GoogleMapsUrlFactory(module);
  }

  /**
   * A null from getGoogleMapsUrl fails here with NullPointerException and the fixed message, so
   * consumers never get null. The value is read again on every get() because nothing is stored.
   */
  public static String provideGoogleMapsUrl(ApiConfig instance) {
    return Preconditions.checkNotNull(instance.getGoogleMapsUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
