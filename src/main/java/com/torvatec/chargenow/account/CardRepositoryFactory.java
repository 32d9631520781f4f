/*
 * Builds CardRepositoryImpl instances for dependency injection from three providers: an
 * OpenInformer API access service, user preferences and the user repository. create wraps the
 * providers, get resolves them and passes them to newInstance, which calls the constructor
 * directly.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardRepositoryFactory implements Factory<CardRepositoryImpl> {
    private final Provider<OpenInformerApiAccessService> apiAccessService;

    private final Provider<UserPreferences> userPreferencesService;

    private final Provider<UserRepository> userService;

    public CardRepositoryFactory(Provider<OpenInformerApiAccessService> apiAccessService, Provider<UserPreferences> userPreferencesService, Provider<UserRepository> userService) {
        this.apiAccessService = apiAccessService;
        this.userPreferencesService = userPreferencesService;
        this.userService = userService;
    }

    @Override
    public CardRepositoryImpl get() {
        // Each call asks every provider again and constructs a new repository, so whether the
        // dependencies are shared depends on how those providers are scoped.
        return newInstance(apiAccessService.get(), userPreferencesService.get(), userService.get());
    }

    public static CardRepositoryFactory create(Provider<OpenInformerApiAccessService> apiAccessService, Provider<UserPreferences> userPreferencesService, Provider<UserRepository> userService) {
        return new CardRepositoryFactory(apiAccessService, userPreferencesService, userService);
    }

    /**
     * Argument order must match the CardRepositoryImpl constructor: API service, preferences, user
     * repository.
     */
    public static CardRepositoryImpl newInstance(OpenInformerApiAccessService apiAccessService, UserPreferences userPreferencesService, UserRepository userService) {
        return new CardRepositoryImpl(apiAccessService, userPreferencesService, userService);
    }
}
