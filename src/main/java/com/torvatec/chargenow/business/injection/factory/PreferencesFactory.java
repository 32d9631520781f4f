/*
 * Supplies an AuthenticationMethod for the plain preferences path. On each get() it takes a
 * SharedPreferences from the provider, hands it to PreferencesModule.providePreferences, and
 * rejects a null result. It is built exactly like EncryptedPreferencesFactory and differs only in
 * the module method it calls.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.SharedPreferences;

import com.torvatec.chargenow.data.preferences.AuthenticationMethod;

public final class PreferencesFactory implements dagger.internal.Factory<AuthenticationMethod> {
  private final PreferencesModule module;

  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public PreferencesFactory(PreferencesModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthenticationMethod get() {
    // The provider is queried and a new wrapper is built on every call, because the factory itself
    // keeps no instance.
    return providePreferences(module, preferencesProvider.get());
  }

  public static PreferencesFactory create(PreferencesModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(module, preferencesProvider);
  }

  public static AuthenticationMethod providePreferences(PreferencesModule instance,
      SharedPreferences sharedPreferences) {
    AuthenticationMethod preferences = instance.providePreferences(sharedPreferences);
    dagger.internal.Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
