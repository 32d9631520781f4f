/*
 * Supplies a PermissionChecker by passing the Context from its Provider to
 * AppModule.createPermissionChecker. SessionStoreFactory in this package takes a Provider of
 * PermissionChecker, the type this factory produces. Each get() resolves the Context again and
 * calls the module again.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import com.torvatec.chargenow.location.permission.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionSourceFactory implements Factory<PermissionChecker> {
  private final AppModule module;
  private final Provider<Context> context;

  public SessionSourceFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public PermissionChecker get() {
    return provideSessionSource(module, context.get());
  }

  public static SessionSourceFactory newFactory(AppModule module, Provider<Context> context) {
    return new SessionSourceFactory(module, context);
  }

  /**
   * Static so a caller that already has a Context can skip the Provider. A null checker raises
   * NullPointerException with the message below.
   */
  public static PermissionChecker provideSessionSource(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.createPermissionChecker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
