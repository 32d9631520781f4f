package com.torvatec.chargenow.business.injection.factory;

import android.content.SharedPreferences;

import com.torvatec.chargenow.data.preferences.AuthenticationMethod;

/**
 * Supplies the plain-preferences AuthenticationMethod. EncryptedPreferencesFactory has the same
 * shape but calls provideEncryptedPreferences. Each get() builds a new wrapper around whatever the
 * provider returns.
 */
public final class PreferencesFactory implements h.a.b<AuthenticationMethod> {
  private final PreferencesModule module;

  private final k.a.a<SharedPreferences> preferencesProvider;

  public PreferencesFactory(PreferencesModule module,
      k.a.a<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthenticationMethod get() {
    return providePreferences(module, preferencesProvider.get());
  }

  public static PreferencesFactory create(PreferencesModule module,
      k.a.a<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(module, preferencesProvider);
  }

  public static AuthenticationMethod providePreferences(PreferencesModule instance,
      SharedPreferences sharedPreferences) {
    AuthenticationMethod preferences = instance.providePreferences(sharedPreferences);
    h.a.d.c(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
