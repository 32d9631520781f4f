/*
 * Dagger factory that builds DongleTelemetryService from five injected providers. get() resolves
 * every provider at call time and passes the results to newInstance, which calls the constructor
 * directly. Each construction reads the API key and the dongle support flag, and it creates fresh
 * relays and a fresh polling stream. For that reason, state is shared only among callers that keep
 * the same instance.
 */
package com.torvatec.chargenow.dongle.model;

import com.torvatec.chargenow.data.abrp.IABRPServiceApi;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.torvatec.chargenow.storage.dongle.DonglePersistence;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DongleTelemetryServiceFactory implements Factory<DongleTelemetryService> {

    private final Provider<IABRPServiceApi> abrpServiceProvider;
    private final Provider<SelectedCarStore> userCarServiceProvider;
    private final Provider<RequestContext> brandServiceProvider;
    private final Provider<DonglePersistence> donglePersistenceProvider;
    private final Provider<SchedulerProvider> schedulerProviderSource;

    public DongleTelemetryServiceFactory(Provider<IABRPServiceApi> abrpServiceProvider, Provider<SelectedCarStore> userCarServiceProvider, Provider<RequestContext>
            brandServiceProvider, Provider<DonglePersistence> donglePersistenceProvider, Provider<SchedulerProvider> schedulerProviderSource) {
        this.abrpServiceProvider = abrpServiceProvider;
        this.userCarServiceProvider = userCarServiceProvider;
        this.brandServiceProvider = brandServiceProvider;
        this.donglePersistenceProvider = donglePersistenceProvider;
        this.schedulerProviderSource = schedulerProviderSource;
    }

    /**
     * Static entry point that only stores the providers; no dependency is resolved until get() is
     * called.
     */
    public static DongleTelemetryServiceFactory create(Provider<IABRPServiceApi> abrpServiceProvider, Provider<SelectedCarStore>
            userCarServiceProvider,
            Provider<RequestContext> brandServiceProvider, Provider<DonglePersistence> donglePersistenceProvider, Provider<SchedulerProvider>
                    schedulerProviderSource) {
        return new DongleTelemetryServiceFactory(abrpServiceProvider, userCarServiceProvider, brandServiceProvider, donglePersistenceProvider,
                schedulerProviderSource);
    }

    /**
     * Builds the service from already-resolved dependencies, bypassing the providers entirely.
     */
    public static DongleTelemetryService newInstance(IABRPServiceApi abrpServiceApi, SelectedCarStore userCarService,
            RequestContext brandService, DonglePersistence donglePersistence, SchedulerProvider schedulerProvider) {
        return new DongleTelemetryService(abrpServiceApi, userCarService, brandService, donglePersistence, schedulerProvider);
    }

    /**
     * Returns a new service on every call, each with its own relays, session timestamp and polling
     * timer.
     */
    @Override
    public DongleTelemetryService get() {
        return newInstance(abrpServiceProvider.get(), userCarServiceProvider.get(), brandServiceProvider.get(), donglePersistenceProvider.get(),
                schedulerProviderSource.get());
    }
}
