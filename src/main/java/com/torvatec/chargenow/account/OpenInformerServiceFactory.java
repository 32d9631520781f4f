/*
 * Injection factory for OpenInformerServiceImpl, holding providers for the OpenInformer API access
 * service, the user repository and the scheduler provider. create stores them, get resolves them
 * on demand, and newInstance performs the actual construction.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenInformerServiceFactory implements Factory<OpenInformerServiceImpl> {
    private final Provider<OpenInformerApiAccessService> apiAccessService;

    private final Provider<UserRepository> userService;

    private final Provider<SchedulerProvider> schedulerProvider;

    public OpenInformerServiceFactory(Provider<OpenInformerApiAccessService> apiAccessService, Provider<UserRepository> userService, Provider<SchedulerProvider> schedulerProvider) {
        this.apiAccessService = apiAccessService;
        this.userService = userService;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public OpenInformerServiceImpl get() {
        // Each call resolves all three providers anew and builds a new service, so any sharing
        // comes from the providers' own scoping.
        return newInstance(apiAccessService.get(), userService.get(), schedulerProvider.get());
    }

    public static OpenInformerServiceFactory create(Provider<OpenInformerApiAccessService> apiAccessService, Provider<UserRepository> userService, Provider<SchedulerProvider> schedulerProvider) {
        return new OpenInformerServiceFactory(apiAccessService, userService, schedulerProvider);
    }

    /**
     * Argument order mirrors the OpenInformerServiceImpl constructor: API service, user
     * repository, scheduler provider.
     */
    public static OpenInformerServiceImpl newInstance(OpenInformerApiAccessService apiAccessService, UserRepository userService, SchedulerProvider schedulerProvider) {
        return new OpenInformerServiceImpl(apiAccessService, userService, schedulerProvider);
    }
}
