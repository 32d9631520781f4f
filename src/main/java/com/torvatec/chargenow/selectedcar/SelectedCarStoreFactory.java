/*
 * Dagger factory that builds a SelectedCarStoreImpl around a UserCarRepository.
 */
package com.torvatec.chargenow.selectedcar;

import com.torvatec.chargenow.usercar.UserCarRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SelectedCarStoreFactory implements Factory<SelectedCarStoreImpl> {
  private final Provider<UserCarRepository> provider;

  public SelectedCarStoreFactory(Provider<UserCarRepository> provider) {
    this.provider = provider;
  }

  public static SelectedCarStoreFactory create(Provider<UserCarRepository> provider) {
    return new SelectedCarStoreFactory(provider);
  }

  public static SelectedCarStoreImpl newInstance(UserCarRepository userCarPersistence) {
    return new SelectedCarStoreImpl(userCarPersistence);
  }

  @Override
  public SelectedCarStoreImpl get() {
    // The repository provider is resolved on every get, and each call constructs a new store,
    // which reads the repository's first car again to seed its selection.
    return newInstance(provider.get());
  }
}
