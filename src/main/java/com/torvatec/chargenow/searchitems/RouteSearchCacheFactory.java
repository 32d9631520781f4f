/*
 * Dagger factory that builds a RouteSearchCache from the injected SharedPreferences and
 * SchedulerProvider.
 */
package com.torvatec.chargenow.searchitems;

import android.content.SharedPreferences;

import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteSearchCacheFactory implements Factory<RouteSearchCache> {

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Asks both providers on each call and returns a new RouteSearchCache; separate instances each
     * keep their own in-memory list over the same preference key.
     */
    public RouteSearchCache get() {
        return newInstance(preferencesProvider.get(), schedulerProvider.get());
    }

    public RouteSearchCacheFactory(Provider<SharedPreferences> preferencesProvider,
                                   Provider<SchedulerProvider> schedulerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static RouteSearchCacheFactory create(Provider<SharedPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new RouteSearchCacheFactory(preferencesProvider, schedulerProvider);
    }

    /**
     * Static path that builds the cache directly from the two dependencies.
     */
    public static RouteSearchCache newInstance(SharedPreferences sharedPreferences, SchedulerProvider schedulerProvider) {
        return new RouteSearchCache(sharedPreferences, schedulerProvider);
    }
}
