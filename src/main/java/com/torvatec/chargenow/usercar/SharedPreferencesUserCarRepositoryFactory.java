/*
 * Dagger factory that builds a SharedPreferencesUserCarRepository from an injected
 * SharedPreferences provider.
 */
package com.torvatec.chargenow.usercar;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharedPreferencesUserCarRepositoryFactory implements Factory<SharedPreferencesUserCarRepository> {


    private final Provider<SharedPreferences> preferencesProvider;


    public SharedPreferencesUserCarRepositoryFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SharedPreferencesUserCarRepository get() {
        // Each call asks the provider again and constructs a new repository; nothing is cached
        // here.
        return newInstance(preferencesProvider.get());
    }

    public static SharedPreferencesUserCarRepositoryFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new SharedPreferencesUserCarRepositoryFactory(preferencesProvider);
    }

    /**
     * Static path for callers that already hold the preferences and need no provider.
     */
    public static SharedPreferencesUserCarRepository newInstance(SharedPreferences preferences) {
        return new SharedPreferencesUserCarRepository(preferences);
    }

}
