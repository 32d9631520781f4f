/*
 * Builds UserContractRepository instances for Dagger. create wraps six providers in a factory, and
 * get resolves one value from each and passes them in a fixed order to newInstance, which calls
 * the repository constructor directly. The factory keeps no repository of its own.
 */
package com.torvatec.chargenow.account2;

import com.torvatec.chargenow.authorization.OemAuthenticationService;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.data.openinformer.TariffStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls from all six providers and constructs a new UserContractRepository.
 */
public final class AccountSessionFactory implements Factory<UserContractRepository> {
  /**
   * Providers are stored, not resolved, so each dependency is looked up only when get runs.
   */
  private final Provider<TokenSource> tokenSourceProvider;

  private final Provider<OemAuthenticationService> authenticationServiceProvider;

  private final Provider<OpenInformerApiAccessService> openInformerServiceProvider;

  private final Provider<TariffStore> contractsPersistenceProvider;

  private final Provider<RequestContext> requestContextProvider;

  /**
   * Supplies the plain String handed to the repository as its last constructor argument, named
   * value in newInstance.
   */
  private final Provider<String> stringProvider;

  public AccountSessionFactory(Provider<TokenSource> tokenSourceProvider,
      Provider<OemAuthenticationService> authenticationServiceProvider,
      Provider<OpenInformerApiAccessService> openInformerServiceProvider,
      Provider<TariffStore> contractsPersistenceProvider,
      Provider<RequestContext> requestContextProvider,
      Provider<String> stringProvider) {
    this.tokenSourceProvider = tokenSourceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.openInformerServiceProvider = openInformerServiceProvider;
    this.contractsPersistenceProvider = contractsPersistenceProvider;
    this.requestContextProvider = requestContextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public UserContractRepository get() {
    // Providers are called left to right in this order on every call, so a provider that builds
    // fresh objects yields fresh dependencies for each repository.
    return newInstance(tokenSourceProvider.get(), authenticationServiceProvider.get(),
        openInformerServiceProvider.get(), contractsPersistenceProvider.get(),
        requestContextProvider.get(), stringProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; it only stores the providers and resolves
   * none of them.
   */
  public static AccountSessionFactory create(Provider<TokenSource> tokenSourceProvider,
      Provider<OemAuthenticationService> authenticationServiceProvider,
      Provider<OpenInformerApiAccessService> openInformerServiceProvider,
      Provider<TariffStore> contractsPersistenceProvider,
      Provider<RequestContext> requestContextProvider,
      Provider<String> stringProvider) {
    return new AccountSessionFactory(tokenSourceProvider, authenticationServiceProvider,
        openInformerServiceProvider, contractsPersistenceProvider, requestContextProvider,
        stringProvider);
  }

  /**
   * Builds a repository from values already resolved, bypassing the providers, for callers that
   * hold the dependencies directly.
   */
  public static UserContractRepository newInstance(TokenSource tokenSource,
      OemAuthenticationService authenticationService, OpenInformerApiAccessService openInformerService,
      TariffStore contractsPersistence, RequestContext requestContext, String value) {
    return new UserContractRepository(tokenSource, authenticationService, openInformerService,
        contractsPersistence, requestContext, value);
  }
}
