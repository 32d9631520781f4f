/*
 * Dagger factory that builds UserPreferencesImpl from a TariffStore provider. create only stores
 * the provider, and each get resolves it and constructs a new UserPreferencesImpl through
 * newInstance.
 */
package com.torvatec.chargenow.account2;

import com.torvatec.chargenow.data.openinformer.TariffStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferencesImpl_Factory implements Factory<UserPreferencesImpl> {
  private final Provider<TariffStore> contractsPersistenceProvider;

  public UserPreferencesImpl_Factory(Provider<TariffStore> contractsPersistenceProvider) {
    this.contractsPersistenceProvider = contractsPersistenceProvider;
  }

  @Override
  public UserPreferencesImpl get() {
    // Yields a fresh preferences object per call, though each one writes to whichever store the
    // provider returns.
    return newInstance(contractsPersistenceProvider.get());
  }

  public static UserPreferencesImpl_Factory create(
      Provider<TariffStore> contractsPersistenceProvider) {
    return new UserPreferencesImpl_Factory(contractsPersistenceProvider);
  }

  public static UserPreferencesImpl newInstance(TariffStore contractsPersistence) {
    return new UserPreferencesImpl(contractsPersistence);
  }
}
