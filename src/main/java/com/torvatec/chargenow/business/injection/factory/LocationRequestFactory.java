package com.torvatec.chargenow.business.injection.factory;

/**
 * Takes no provider inputs. Each get() asks the module for a fresh request built from the fixed
 * numbers in LocationModule.
 */
public final class LocationRequestFactory implements dagger.internal.Factory<g.g.a.a.d.h_2> {
  private final LocationModule module;

  public LocationRequestFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public g.g.a.a.d.h_2 get() {
    return provideLocationEngineRequest(module);
  }

  public static LocationRequestFactory create(LocationModule module) {
    return new LocationRequestFactory(module);
  }

  public static g.g.a.a.d.h_2 provideLocationEngineRequest(LocationModule instance) {
    g.g.a.a.d.h_2 request = instance.provideLocationEngineRequest();
    dagger.internal.Preconditions.checkNotNull(request, "Cannot return null from a non-@Nullable @Provides method");
    return request;
  }
}
