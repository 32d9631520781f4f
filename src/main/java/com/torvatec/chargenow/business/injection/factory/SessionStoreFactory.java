/*
 * Supplies a LocationPermissionStatus by handing a PermissionChecker to
 * AppModule.createPermissionPolicy. get() first asks the Provider for a checker and then calls the
 * module with it, so the module never runs if the Provider throws. The class stores neither the
 * checker nor the status, so repeated get() calls build both again.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.location.permission.PermissionChecker;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<LocationPermissionStatus> {
  private final AppModule module;
  private final Provider<PermissionChecker> source;

  public SessionStoreFactory(AppModule module, Provider<PermissionChecker> source) {
    this.module = module;
    this.source = source;
  }

  @Override
  public LocationPermissionStatus get() {
    return provideSessionStore(module, source.get());
  }

  public static SessionStoreFactory newFactory(AppModule module, Provider<PermissionChecker> source) {
    return new SessionStoreFactory(module, source);
  }

  /**
   * Static so code holding a PermissionChecker can get a status without a factory. A null from
   * createPermissionPolicy throws NullPointerException with the fixed message.
   */
  public static LocationPermissionStatus provideSessionStore(AppModule instance, PermissionChecker source) {
    return Preconditions.checkNotNull(instance.createPermissionPolicy(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
