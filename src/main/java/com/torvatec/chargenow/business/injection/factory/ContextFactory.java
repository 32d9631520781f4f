/*
 * Hands out the Android Context held by AppModule. get() and the static proxy both defer to
 * AppModule.getContext, and the proxy throws NullPointerException with the @Provides message if
 * that returns null.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  /** Proxies {@link AppModule#getContext()}. */
  public static Context proxyProvideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
