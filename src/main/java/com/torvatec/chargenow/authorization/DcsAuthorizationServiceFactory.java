/*
 * Dagger factory for DcsAuthorizationServiceImpl. It holds one provider per constructor argument
 * and, on each get, resolves all seven and builds a new instance. create and newInstance are
 * static entry points that do the same wiring without needing a factory object or without
 * providers.
 */
package com.torvatec.chargenow.authorization;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.data.authorization.AuthorizationStorage;
import com.torvatec.chargenow.data.authorization.IAuthorizationApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DcsAuthorizationServiceFactory implements Factory<DcsAuthorizationServiceImpl> {
	private final Provider<IAuthorizationApi> authorizationApiProvider;
	private final Provider<AuthorizationStorage> statePersistenceProvider;

	private final Provider<SchedulerProvider> schedulerProvider;
	/**
	 * The four String providers differ only by position. Swapping any two in create or the
	 * constructor still compiles but sends the wrong value.
	 */
	private final Provider<String> clientIdProvider;
	private final Provider<String> clientSecretProvider;
	private final Provider<String> subscriptionKeyProvider;
	private final Provider<String> resourceUriProvider;

	public DcsAuthorizationServiceFactory(Provider<IAuthorizationApi> authorizationApiProvider, Provider<AuthorizationStorage> statePersistenceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider, Provider<String> subscriptionKeyProvider, Provider<String> resourceUriProvider) {
		this.authorizationApiProvider = authorizationApiProvider;
		this.statePersistenceProvider = statePersistenceProvider;
		this.schedulerProvider = schedulerProvider;
		this.clientIdProvider = clientIdProvider;
		this.clientSecretProvider = clientSecretProvider;
		this.subscriptionKeyProvider = subscriptionKeyProvider;
		this.resourceUriProvider = resourceUriProvider;
	}

	public static DcsAuthorizationServiceFactory create(Provider<IAuthorizationApi> authorizationApiProvider, Provider<AuthorizationStorage> statePersistenceProvider, Provider<SchedulerProvider> schedulerProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider, Provider<String> subscriptionKeyProvider, Provider<String> resourceUriProvider) {
		return new DcsAuthorizationServiceFactory(authorizationApiProvider, statePersistenceProvider, schedulerProvider, clientIdProvider, clientSecretProvider, subscriptionKeyProvider, resourceUriProvider);
	}

	@Override
	public DcsAuthorizationServiceImpl get() {
		// Every call asks each provider again and constructs a fresh impl. That impl loads the
		// stored authorization state in its own constructor.
		return newInstance(authorizationApiProvider.get(), statePersistenceProvider.get(), schedulerProvider.get(), clientIdProvider.get(), clientSecretProvider.get(), subscriptionKeyProvider.get(), resourceUriProvider.get());
	}
	public static DcsAuthorizationServiceImpl newInstance(IAuthorizationApi authorizationApi, AuthorizationStorage authorizationStatePersistence, SchedulerProvider schedulerProvider, String clientId, String clientSecret, String publicSubscriptionKey, String resourceUri) {
    // The subscriptionKey argument becomes publicSubscriptionKey, which getSubscriptionKey returns
    // unchanged.
    return new DcsAuthorizationServiceImpl(authorizationApi, authorizationStatePersistence, schedulerProvider, clientId, clientSecret, publicSubscriptionKey, resourceUri);
  }
}
