/*
 * Supplies an AuthenticationMethod for the encrypted path. On each get() it takes a
 * SharedPreferences from the provider and passes it to
 * PreferencesModule.provideEncryptedPreferences, then rejects a null result. Which preferences
 * instance arrives depends on what the provider was built with. The module wraps it in the same
 * way as the plain PreferencesFactory path.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.SharedPreferences;

import com.torvatec.chargenow.data.preferences.AuthenticationMethod;

public final class EncryptedPreferencesFactory implements dagger.internal.Factory<AuthenticationMethod> {
  private final PreferencesModule module;

  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public EncryptedPreferencesFactory(PreferencesModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthenticationMethod get() {
    // The provider is called on every request, and the module builds a new wrapper each time. Two
    // get() calls therefore return two distinct objects unless caching is added around this
    // factory.
    return provideEncryptedPreferences(module, preferencesProvider.get());
  }

  public static EncryptedPreferencesFactory create(PreferencesModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new EncryptedPreferencesFactory(module, preferencesProvider);
  }

  /**
   * This static form serves callers that already hold a SharedPreferences, so they can skip the
   * provider. The null check is the same as in get().
   */
  public static AuthenticationMethod provideEncryptedPreferences(PreferencesModule instance,
      SharedPreferences sharedPreferences) {
    AuthenticationMethod preferences = instance.provideEncryptedPreferences(sharedPreferences);
    dagger.internal.Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
