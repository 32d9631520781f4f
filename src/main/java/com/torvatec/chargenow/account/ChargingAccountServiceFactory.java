/*
 * Injection factory that builds TariffPriceProvider instances from providers of the OpenInformer
 * API access service, user preferences and the user repository. create only stores the providers.
 * get resolves them and delegates to newInstance, which calls the TariffPriceProvider constructor.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargingAccountServiceFactory implements Factory<TariffPriceProvider> {
    private final Provider<OpenInformerApiAccessService> apiAccessService;

    private final Provider<UserPreferences> userPreferencesService;

    private final Provider<UserRepository> userService;

    public ChargingAccountServiceFactory(Provider<OpenInformerApiAccessService> apiAccessService, Provider<UserPreferences> userPreferencesService, Provider<UserRepository> userService) {
        this.apiAccessService = apiAccessService;
        this.userPreferencesService = userPreferencesService;
        this.userService = userService;
    }

    @Override
    public TariffPriceProvider get() {
        // Every call re-reads all three providers and returns a fresh TariffPriceProvider; whether
        // dependencies are shared is decided by the providers' scopes.
        return newInstance(apiAccessService.get(), userPreferencesService.get(), userService.get());
    }

    public static ChargingAccountServiceFactory create(Provider<OpenInformerApiAccessService> apiAccessService, Provider<UserPreferences> userPreferencesService, Provider<UserRepository> userService) {
        return new ChargingAccountServiceFactory(apiAccessService, userPreferencesService, userService);
    }

    /**
     * Usable without providers when the dependencies are already at hand; the argument order
     * follows the constructor.
     */
    public static TariffPriceProvider newInstance(OpenInformerApiAccessService apiAccessService, UserPreferences userPreferencesService, UserRepository userService) {
        return new TariffPriceProvider(apiAccessService, userPreferencesService, userService);
    }
}
