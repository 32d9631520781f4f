/*
 * Dagger factory for FavoriteStationsService that resolves the repository and scheduler providers
 * each time get() is called and passes them to newInstance.
 */
package com.torvatec.chargenow.favorite.stations;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.persistence.favorites.FavoritePoolRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FavoriteStationsServiceFactory implements Factory<FavoriteStationsService> {

    private final Provider<FavoritePoolRepository> favoritePersistenceProvider;
    private final Provider<SchedulerProvider> schedulerProviderSource;

    public FavoriteStationsServiceFactory(Provider<FavoritePoolRepository> favoritePersistenceProvider, Provider<SchedulerProvider>
            schedulerProviderSource) {
        this.favoritePersistenceProvider = favoritePersistenceProvider;
        this.schedulerProviderSource = schedulerProviderSource;
    }

    public static FavoriteStationsServiceFactory create(Provider<FavoritePoolRepository> favoritePersistenceProvider, Provider<SchedulerProvider>
            schedulerProviderSource) {
        return new FavoriteStationsServiceFactory(favoritePersistenceProvider, schedulerProviderSource);
    }

    /**
     * Calls the constructor directly with already-resolved dependencies; it does not touch the
     * providers.
     */
    public static FavoriteStationsService newInstance(FavoritePoolRepository favoritePersistence, SchedulerProvider schedulerProvider) {
        return new FavoriteStationsService(favoritePersistence, schedulerProvider);
    }

    @Override
    public FavoriteStationsService get() {
            return newInstance(favoritePersistenceProvider.get(), schedulerProviderSource.get());
    }
}
