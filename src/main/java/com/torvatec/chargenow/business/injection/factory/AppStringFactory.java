/*
 * Supplies a String by calling the login-URL getter on the ApiConfig it holds. Each get() reads
 * the value again, because the factory stores nothing but the module.
 */
package com.torvatec.chargenow.business.injection.factory;

public final class AppStringFactory implements dagger.internal.Factory<String> {
  private final ApiConfig module;

  public AppStringFactory(ApiConfig module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAppString(module);
  }

  public static AppStringFactory create(ApiConfig module) {
    return new AppStringFactory(module);
  }

  public static String provideAppString(ApiConfig instance) {
    String value = instance.getMicrosoftLoginUrl();
    // If the config returns null, this throws NullPointerException with the given message, so a
    // consumer never receives a null string.
    dagger.internal.Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
