/*
 * Dagger factory that builds a PoiSearchCache from the injected SharedPreferences and
 * SchedulerProvider.
 */
package com.torvatec.chargenow.searchitems;

import android.content.SharedPreferences;

import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiSearchCacheFactory implements Factory<PoiSearchCache> {

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Each call constructs a new PoiSearchCache, so the legacy migration runs again each time; it
     * does nothing once the old key has been removed.
     */
    public PoiSearchCache get() {
        return newInstance(preferencesProvider.get(), schedulerProvider.get());
    }

    public PoiSearchCacheFactory(Provider<SharedPreferences> preferencesProvider,
                                 Provider<SchedulerProvider> schedulerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static PoiSearchCacheFactory create(Provider<SharedPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new PoiSearchCacheFactory(preferencesProvider, schedulerProvider);
    }

    /**
     * Static path that builds the cache directly from the two dependencies.
     */
    public static PoiSearchCache newInstance(SharedPreferences sharedPreferences, SchedulerProvider schedulerProvider) {
        return new PoiSearchCache(sharedPreferences, schedulerProvider);
    }
}
