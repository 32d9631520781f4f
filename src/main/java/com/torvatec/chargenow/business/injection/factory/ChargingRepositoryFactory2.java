/*
 * A Dagger Factory that supplies a RequestContext by calling AppModule.createBrandService, which
 * takes no other inputs. It keeps the module but no result, so each get() calls the module again.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.app.config.RequestContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargingRepositoryFactory2 implements Factory<RequestContext> {
  private final AppModule module;

  public ChargingRepositoryFactory2(AppModule module) {
    this.module = module;
  }

  @Override
  public RequestContext get() {
    return provideChargingRepository(module);
  }

  public static ChargingRepositoryFactory2 newFactory(AppModule module) {
    return new ChargingRepositoryFactory2(module);
  }

  /**
   * Static so callers can get the value without a factory instance. A null from createBrandService
   * becomes a NullPointerException with the message below, so null never reaches the object graph.
   */
  public static RequestContext provideChargingRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.createBrandService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
