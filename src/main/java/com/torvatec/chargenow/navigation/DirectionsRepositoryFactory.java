/*
 * Dagger factory that builds a new DirectionsRepository on each get call from a scheduler provider
 * and a directions API provider.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.data.mapdirections.IMapDirectionsApi;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DirectionsRepositoryFactory implements Factory<DirectionsRepository> {
    private final Provider<IMapDirectionsApi> mapDirectionsApi;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * The scheduler provider comes first and the API provider second, matching the order the
     * repository constructor expects.
     */
    public DirectionsRepositoryFactory(Provider<SchedulerProvider> provider, Provider<IMapDirectionsApi> provider2) {
        this.schedulerProvider = provider;
        this.mapDirectionsApi = provider2;
    }

    public static DirectionsRepositoryFactory create(Provider<SchedulerProvider> provider,
                                                     Provider<IMapDirectionsApi> provider2) {
        return new DirectionsRepositoryFactory(provider, provider2);
    }

    public static DirectionsRepository newInstance(SchedulerProvider schedulerProvider,
                                                   IMapDirectionsApi mapDirectionsApi) {
        return new DirectionsRepository(schedulerProvider, mapDirectionsApi);
    }

    @Override
    public DirectionsRepository get() {
        // Both providers are resolved at call time, so each call yields a fresh repository built
        // from what the providers return then.
        return newInstance(schedulerProvider.get(),
                mapDirectionsApi.get());
    }
}
