/*
 * Supplies SharedPreferences by passing a Context to AppModule.getDefaultSharedPreferences. get()
 * resolves the Context from its Provider on each call and forwards it, with the module, to the
 * static provideSharedPreferences.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesProvider implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesProvider create(AppModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesProvider(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.getDefaultSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched on each call, and no preferences object is kept here.
    return provideSharedPreferences(module, contextProvider.get());
  }
}
