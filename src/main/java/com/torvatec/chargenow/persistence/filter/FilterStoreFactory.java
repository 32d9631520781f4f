/*
 * Dagger factory that builds a FilterStoreImpl from the injected SharedPreferences.
 */
package com.torvatec.chargenow.persistence.filter;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterStoreFactory implements Factory<FilterStoreImpl> {

    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * Asks the provider for preferences on each call and wraps them in a new FilterStoreImpl each
     * time.
     */
    public FilterStoreImpl get() {
        return newInstance(preferencesProvider.get());
    }

    public FilterStoreFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static FilterStoreFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new FilterStoreFactory(preferencesProvider);
    }

    /**
     * Static path that builds the store straight from preferences, without a provider.
     */
    public static FilterStoreImpl newInstance(SharedPreferences sharedPreferences) {
        return new FilterStoreImpl(sharedPreferences);
    }
}
