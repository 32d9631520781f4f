/*
 * Dagger factory for ContentVisibilityProvider that holds three providers and resolves them only
 * when get() is called. Each get() asks every provider for a value and builds a new provider
 * object, so whether dependencies are shared depends on how the supplied providers are scoped.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.TariffStore;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.account2.AuthenticationFacade;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentVisibilityProviderFactory implements Factory<ContentVisibilityProvider> {

  /**
   * Stored unresolved; nothing is fetched until get() runs.
   */
  private final Provider<AuthenticationFacade> authServiceProvider;
  private final Provider<TariffStore> userContractsPersistenceProvider;
  private final Provider<RequestContext> brandServiceProvider;

  public ContentVisibilityProviderFactory(Provider<AuthenticationFacade> authService,
    Provider<TariffStore> userContractsPersistence, Provider<RequestContext> brandService) {
    this.authServiceProvider = authService;
    this.userContractsPersistenceProvider = userContractsPersistence;
    this.brandServiceProvider = brandService;
  }

  /**
   * Static entry point that wraps the three providers without resolving them.
   */
  public static ContentVisibilityProviderFactory create(
    Provider<AuthenticationFacade> authService,
    Provider<TariffStore> userContractsPersistence,
    Provider<RequestContext> brandService
  ) {
    return new ContentVisibilityProviderFactory(authService, userContractsPersistence, brandService);
  }

  /**
   * Builds directly from ready dependencies; the constructor it calls rejects null arguments.
   */
  public static ContentVisibilityProvider newInstance(AuthenticationFacade authService,
                                                      TariffStore userContractsPersistence, RequestContext brandService) {
    return new ContentVisibilityProvider(authService, userContractsPersistence, brandService);
  }

  @Override
  public ContentVisibilityProvider get() {
    // Providers are resolved in constructor order: authentication, then tariff store, then request
    // context.
    return newInstance(authServiceProvider.get(), userContractsPersistenceProvider.get(), brandServiceProvider.get());
  }

}
