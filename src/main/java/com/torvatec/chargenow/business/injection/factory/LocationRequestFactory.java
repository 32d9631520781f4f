/*
 * Supplies a LocationEngineRequest by delegating to LocationModule.provideLocationEngineRequest on
 * each get(). Each call therefore yields a new request with the 10000 ms interval and the 5000 ms
 * fastest interval.
 */
package com.torvatec.chargenow.business.injection.factory;

public final class LocationRequestFactory implements dagger.internal.Factory<com.mapbox.android.core.location.LocationEngineRequest> {
  private final LocationModule module;

  public LocationRequestFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public com.mapbox.android.core.location.LocationEngineRequest get() {
    return provideLocationEngineRequest(module);
  }

  public static LocationRequestFactory create(LocationModule module) {
    return new LocationRequestFactory(module);
  }

  public static com.mapbox.android.core.location.LocationEngineRequest provideLocationEngineRequest(LocationModule instance) {
    com.mapbox.android.core.location.LocationEngineRequest request = instance.provideLocationEngineRequest();
    // This throws NullPointerException with the message if the module returns null. The module
    // already checks build() itself, so this is a second guard at the factory level.
    dagger.internal.Preconditions.checkNotNull(request, "Cannot return null from a non-@Nullable @Provides method");
    return request;
  }
}
