/*
 * Dagger factory that builds an OpenInformerRepository from five injected providers. get() pulls a
 * value from each provider on every call and hands them to the static provide(), so each get()
 * yields a new repository and no instance is cached here. create() wraps the providers in a
 * factory, and provide() can also be called directly with dependencies that are already resolved.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.IOpenInformerApi;
import com.torvatec.chargenow.data.openinformer.IOpenInformerApiV3;
import com.torvatec.chargenow.data.openinformer.IPublicOpenInformerApiV3;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChargingProviderFactory implements Factory<OpenInformerRepository> {
    private final Provider<TokenSource> locationHelperProvider;
    private final Provider<IOpenInformerApi> openInformerApiProvider;
    private final Provider<IOpenInformerApiV3> openInformerApiV3Provider;
    private final Provider<IPublicOpenInformerApiV3> publicOpenInformerApiV3Provider;
    private final Provider<SchedulerProvider> userRepositoryProvider;

    /**
     * Stores the providers without resolving them; nothing is fetched until get() runs.
     */
    public ChargingProviderFactory(Provider<TokenSource> locationHelperProvider, Provider<IOpenInformerApi> openInformerApiProvider, Provider<IOpenInformerApiV3> openInformerApiV3Provider, Provider<IPublicOpenInformerApiV3> publicOpenInformerApiV3Provider, Provider<SchedulerProvider> userRepositoryProvider) {
        this.locationHelperProvider = locationHelperProvider;
        this.openInformerApiProvider = openInformerApiProvider;
        this.openInformerApiV3Provider = openInformerApiV3Provider;
        this.publicOpenInformerApiV3Provider = publicOpenInformerApiV3Provider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public OpenInformerRepository get() {
        // Resolves the providers in the order provide() takes its parameters, since they are
        // passed by position.
        return provide(this.locationHelperProvider.get(), this.openInformerApiProvider.get(), this.openInformerApiV3Provider.get(), this.publicOpenInformerApiV3Provider.get(), this.userRepositoryProvider.get());
    }

    /**
     * Same as the constructor; the returned factory holds the providers and resolves them only
     * when get() is called.
     */
    public static ChargingProviderFactory create(Provider<TokenSource> locationHelperProvider, Provider<IOpenInformerApi> openInformerApiProvider, Provider<IOpenInformerApiV3> openInformerApiV3Provider, Provider<IPublicOpenInformerApiV3> publicOpenInformerApiV3Provider, Provider<SchedulerProvider> userRepositoryProvider) {
        return new ChargingProviderFactory(locationHelperProvider, openInformerApiProvider, openInformerApiV3Provider, publicOpenInformerApiV3Provider, userRepositoryProvider);
    }

    /**
     * Builds a new repository on every call, passing the arguments through in the order received.
     */
    public static OpenInformerRepository provide(TokenSource locationHelper, IOpenInformerApi openInformerApi, IOpenInformerApiV3 openInformerApiV3, IPublicOpenInformerApiV3 publicOpenInformerApiV3, SchedulerProvider userRepository) {
        return new OpenInformerRepository(locationHelper, openInformerApi, openInformerApiV3, publicOpenInformerApiV3, userRepository);
    }
}
