/*
 * Dagger factory for FilterManager: each get call asks the provider for a FilterStore and returns
 * a new FilterManager built on it, while newInstance does the same construction with a store the
 * caller already holds.
 */
package com.torvatec.chargenow.filter;

import com.torvatec.chargenow.persistence.filter.FilterStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterManagerFactory implements Factory<FilterManager> {
    private final Provider<FilterStore> persistenceProvider;

    public FilterManagerFactory(Provider<FilterStore> persistenceProvider) {
        this.persistenceProvider = persistenceProvider;
    }

    public static FilterManagerFactory create(Provider<FilterStore> persistenceProvider) {
        return new FilterManagerFactory(persistenceProvider);
    }

    public static FilterManager newInstance(FilterStore filterPersistence) {
        return new FilterManager(filterPersistence);
    }

    @Override
    public FilterManager get() {
        return newInstance(this.persistenceProvider.get());
    }
}
