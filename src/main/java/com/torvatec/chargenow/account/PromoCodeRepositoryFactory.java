/*
 * Dagger factory for PromoCodeRepository that holds providers for the API access service, user
 * preferences and user repository. The static create method wraps them, and get() resolves all
 * three and calls newInstance, building a new repository each time. Whether the dependencies
 * themselves are shared depends on how the providers passed in are scoped.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PromoCodeRepositoryFactory implements Factory<PromoCodeRepository> {

  /**
   * Kept unresolved until get(), so building the factory fetches nothing.
   */
  private final Provider<OpenInformerApiAccessService> openInformerApiAccessServiceProvider;
  private final Provider<UserPreferences> userPreferencesServiceProvider;
  private final Provider<UserRepository> userServiceProvider;

  public PromoCodeRepositoryFactory(Provider<OpenInformerApiAccessService> openInformerApiAccessService,
                                    Provider<UserPreferences> userPreferencesService, Provider<UserRepository> userService) {
    this.openInformerApiAccessServiceProvider = openInformerApiAccessService;
    this.userPreferencesServiceProvider = userPreferencesService;
    this.userServiceProvider = userService;
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static PromoCodeRepositoryFactory create(
    Provider<OpenInformerApiAccessService> openInformerApiAccessService,
    Provider<UserPreferences> userPreferencesService,
    Provider<UserRepository> userService
  ) {
    return new PromoCodeRepositoryFactory(openInformerApiAccessService, userPreferencesService, userService);
  }

  /**
   * Constructs from ready dependencies; the repository constructor throws on any null argument.
   */
  public static PromoCodeRepository newInstance(OpenInformerApiAccessService openInformerApiAccessService,
                                                UserPreferences userPreferencesService, UserRepository userService) {
    return new PromoCodeRepository(openInformerApiAccessService, userPreferencesService, userService);
  }

  @Override
  public PromoCodeRepository get() {
    // Resolves the API service, then preferences, then the user repository, matching the
    // constructor's parameter order.
    return newInstance(openInformerApiAccessServiceProvider.get(), userPreferencesServiceProvider.get(), userServiceProvider.get());
  }

}
