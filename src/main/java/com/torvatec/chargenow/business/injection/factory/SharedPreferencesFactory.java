/*
 * Supplies SharedPreferences from AppModule.createEncryptedPreferences, using the Context resolved
 * from its Provider at each get(). The factory keeps only the module and the Provider, so every
 * call reaches the module again.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;
  private final Provider<Context> context;

  public SharedPreferencesFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, context.get());
  }

  public static SharedPreferencesFactory newFactory(AppModule module, Provider<Context> context) {
    return new SharedPreferencesFactory(module, context);
  }

  /**
   * Static so a caller with a Context can get the preferences directly. If the module returns
   * null, the check throws NullPointerException with the message below instead of returning null.
   */
  public static SharedPreferences provideSharedPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.createEncryptedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
