/*
 * Dagger factory for MigrationRunner. get asks each of the three providers for a value on every
 * call and passes the authorization service, user repository and SharedPreferences to the
 * constructor in that order; create only stores the providers, and newInstance builds directly
 * from instances the caller already has.
 */
package com.torvatec.chargenow.app.config;

import android.content.SharedPreferences;

import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.authorization.DcsAuthorizationService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MigrationRunnerFactory implements Factory<MigrationRunner> {
  private final Provider<DcsAuthorizationService> authorizationServiceProvider;

  private final Provider<UserRepository> userServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MigrationRunnerFactory(
      Provider<DcsAuthorizationService> authorizationServiceProvider,
      Provider<UserRepository> userServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MigrationRunner get() {
    // The SharedPreferences supplied here is where MigrationRunner keeps its last-migration
    // marker, so binding a different preferences store could let the clearing run again.
    return new MigrationRunner(
        authorizationServiceProvider.get(),
        userServiceProvider.get(),
        sharedPreferencesProvider.get());
  }

  public static MigrationRunnerFactory create(
      Provider<DcsAuthorizationService> authorizationServiceProvider,
      Provider<UserRepository> userServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MigrationRunnerFactory(
        authorizationServiceProvider, userServiceProvider, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link MigrationRunner#MigrationRunner(DcsAuthorizationService, UserRepository, SharedPreferences)}.
   */
  public static MigrationRunner newInstance(
      DcsAuthorizationService dcsAuthorizationService,
      UserRepository userService,
      SharedPreferences sharedPreferences) {
    return new MigrationRunner(dcsAuthorizationService, userService, sharedPreferences);
  }
}
