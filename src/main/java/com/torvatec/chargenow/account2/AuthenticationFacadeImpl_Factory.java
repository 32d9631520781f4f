/*
 * Dagger factory for AuthenticationFacadeImpl. It holds providers for the preferences, the
 * authentication service and the scheduler provider, and each get call resolves all three and
 * builds a new facade through newInstance.
 */
package com.torvatec.chargenow.account2;

import com.torvatec.chargenow.authorization.OemAuthenticationService;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationFacadeImpl_Factory implements Factory<AuthenticationFacadeImpl> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OemAuthenticationService> authenticationServiceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public AuthenticationFacadeImpl_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<OemAuthenticationService> authenticationServiceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AuthenticationFacadeImpl get() {
    // Every call constructs another facade; whether one instance is shared depends on how this
    // factory is bound, not on this code.
    return newInstance(userPreferencesProvider.get(), authenticationServiceProvider.get(), schedulerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get.
   */
  public static AuthenticationFacadeImpl_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OemAuthenticationService> authenticationServiceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AuthenticationFacadeImpl_Factory(userPreferencesProvider, authenticationServiceProvider, schedulerProvider);
  }

  /**
   * Builds the facade from ready values without touching providers; the scheduler provider is
   * passed straight to the facade constructor.
   */
  public static AuthenticationFacadeImpl newInstance(UserPreferences userPreferencesService,
      OemAuthenticationService authenticationService, SchedulerProvider schedulerProvider) {
    return new AuthenticationFacadeImpl(userPreferencesService, authenticationService, schedulerProvider);
  }
}
