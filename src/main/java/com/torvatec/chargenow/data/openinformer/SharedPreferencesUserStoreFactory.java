/*
 * Dagger factory that builds a SharedPreferencesUserStore from an injected SharedPreferences
 * provider. Each get() asks the provider for preferences again and constructs a fresh store;
 * create and newInstance are the static entry points.
 */
package com.torvatec.chargenow.data.openinformer;

import android.content.SharedPreferences;

public final class SharedPreferencesUserStoreFactory implements dagger.internal.Factory<SharedPreferencesUserStore> {
    private final javax.inject.Provider<SharedPreferences> provider;

    public SharedPreferencesUserStoreFactory(javax.inject.Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static SharedPreferencesUserStoreFactory create(javax.inject.Provider<SharedPreferences> provider) {
        return new SharedPreferencesUserStoreFactory(provider);
    }

    public static SharedPreferencesUserStore newInstance(SharedPreferences sharedPreferences) {
        return new SharedPreferencesUserStore(sharedPreferences);
    }

    @Override // javax.inject.Provider
    public SharedPreferencesUserStore get() {
        return newInstance(this.provider.get());
    }
}
