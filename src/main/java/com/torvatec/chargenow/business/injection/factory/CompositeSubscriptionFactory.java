/*
 * Supplies an RxJava 1 CompositeSubscription by calling AppModule.createCompositeSubscription on
 * every get(). Nothing is cached, so each call yields whatever the module returns at that time. A
 * null return becomes a NullPointerException with the @Provides message.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subscriptions.CompositeSubscription;

public final class CompositeSubscriptionFactory implements Factory<CompositeSubscription> {
  private final AppModule module;

  public CompositeSubscriptionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CompositeSubscription get() {
    return proxyProvideCompositeSubscription(module);
  }

  /** Proxies {@link AppModule#createCompositeSubscription()}. */
  public static CompositeSubscription proxyProvideCompositeSubscription(AppModule instance) {
    return Preconditions.checkNotNull(instance.createCompositeSubscription(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
