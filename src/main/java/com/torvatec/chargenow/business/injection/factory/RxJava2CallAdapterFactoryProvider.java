/*
 * Supplies the RxJava2CallAdapterFactory by calling
 * NetworkModule.createRxJava2CallAdapterFactory(). That call needs no inputs, so get() only
 * forwards the stored module to the static provideRxJava2CallAdapterFactory.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxJava2CallAdapterFactoryProvider implements Factory<RxJava2CallAdapterFactory> {
  private final NetworkModule module;

  public RxJava2CallAdapterFactoryProvider(NetworkModule module) {
    this.module = module;
  }

  public static RxJava2CallAdapterFactoryProvider create(NetworkModule module) {
    return new RxJava2CallAdapterFactoryProvider(module);
  }

  public static RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory(NetworkModule module) {
    return Preconditions.checkNotNull(module.createRxJava2CallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return provideRxJava2CallAdapterFactory(module);
  }
}
