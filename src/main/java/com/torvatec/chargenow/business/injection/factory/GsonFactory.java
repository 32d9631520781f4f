/*
 * Supplies Gson by delegating to NetworkModule.createGson on each get(). The static proxy gives
 * callers the same null-checked value without an instance, and throws NullPointerException if the
 * module returns null.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return proxyProvideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  /** Proxies {@link NetworkModule#createGson()}. */
  public static Gson proxyProvideGson(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
