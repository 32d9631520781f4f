/*
 * Supplies the RxJava 1 RxJavaCallAdapterFactory by calling
 * NetworkModule.createRxJavaCallAdapterFactory(). Since nothing else is needed, get() only
 * forwards the stored module to the static provideRxJavaCallAdapterFactory.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class RxJavaCallAdapterFactoryProvider implements Factory<RxJavaCallAdapterFactory> {
  private final NetworkModule module;

  public RxJavaCallAdapterFactoryProvider(NetworkModule module) {
    this.module = module;
  }

  public static RxJavaCallAdapterFactoryProvider create(NetworkModule module) {
    return new RxJavaCallAdapterFactoryProvider(module);
  }

  public static RxJavaCallAdapterFactory provideRxJavaCallAdapterFactory(NetworkModule module) {
    return Preconditions.checkNotNull(module.createRxJavaCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxJavaCallAdapterFactory get() {
    return provideRxJavaCallAdapterFactory(module);
  }
}
