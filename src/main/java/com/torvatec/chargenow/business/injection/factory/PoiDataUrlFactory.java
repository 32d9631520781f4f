/*
 * Dagger factory that yields ApiConfig's POI data URL, which is getBaseUrl with
 * /public/poi-data/v2/ appended, recomputed from resources on every get; a null result fails
 * checkNotNull.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PoiDataUrlFactory implements Factory<String> {
  private final ApiConfig module;

  public PoiDataUrlFactory(ApiConfig module) {
    this.module = module;
  }

  public static PoiDataUrlFactory create(ApiConfig module) {
    return new PoiDataUrlFactory(module);
  }

  public static String provide(ApiConfig instance) {
    String url = instance.getPoiDataUrl();
    Preconditions.checkNotNull(url, "Cannot return null from a non-@Nullable @Provides method");
    return url;
  }

  @Override
  public String get() {
    return provide(module);
  }
}
