/*
 * Generic Dagger factory for SearchServiceImpl. It holds providers for the item cache and the
 * scheduler provider, and each get resolves both and constructs a new service for the same item
 * type T.
 */
package com.torvatec.chargenow.search;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.searchitems.SearchItem;
import com.torvatec.chargenow.searchitems.SearchItemCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchServiceImpl_Factory<T extends SearchItem> implements Factory<SearchServiceImpl<T>> {
  private final Provider<SearchItemCache<T>> persistenceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public SearchServiceImpl_Factory(Provider<SearchItemCache<T>> persistenceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.persistenceProvider = persistenceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SearchServiceImpl<T> get() {
    // Each call yields a separate service with its own refresh and selection relays, so a
    // selection made on one service is not seen by another.
    return newInstance(persistenceProvider.get(), schedulerProvider.get());
  }

  /**
   * The static type parameter lets callers fix T when creating the factory.
   */
  public static <T extends SearchItem> SearchServiceImpl_Factory<T> create(
      Provider<SearchItemCache<T>> persistenceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new SearchServiceImpl_Factory<T>(persistenceProvider, schedulerProvider);
  }

  public static <T extends SearchItem> SearchServiceImpl<T> newInstance(
      SearchItemCache<T> persistence, SchedulerProvider schedulerProvider) {
    return new SearchServiceImpl<T>(persistence, schedulerProvider);
  }
}
