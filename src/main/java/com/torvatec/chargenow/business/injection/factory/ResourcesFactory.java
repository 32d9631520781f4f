/*
 * Supplies Android Resources by passing the Context from its Provider to AppModule.getResources.
 * The OpenId, scope and parameter factories in this package all take a Provider of Resources,
 * which is the type produced here. The Context is resolved in get(), and nothing is cached.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;
  private final Provider<Context> context;

  public ResourcesFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public Resources get() {
    return provideResources(module, context.get());
  }

  public static ResourcesFactory newFactory(AppModule module, Provider<Context> context) {
    return new ResourcesFactory(module, context);
  }

  /**
   * A null from getResources throws NullPointerException with the fixed message instead of handing
   * null to Resources consumers.
   */
  public static Resources provideResources(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getResources(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
