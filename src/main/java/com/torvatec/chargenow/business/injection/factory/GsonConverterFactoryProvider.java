/*
 * Builds a Retrofit GsonConverterFactory from a Gson instance through
 * NetworkModule.createGsonConverterFactory. get() first resolves the Gson from its provider, so
 * the converter uses whichever Gson the graph supplies. It then delegates to the static proxy,
 * which null-checks the module's result.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public GsonConverterFactoryProvider(NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    // Every get() makes a new Gson lookup and a new converter factory, because this class keeps no
    // cached value.
    return proxyProvideGsonConverterFactory(module, gsonProvider.get());
  }

  public static GsonConverterFactoryProvider create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new GsonConverterFactoryProvider(module, gsonProvider);
  }

  /** Proxies {@link NetworkModule#createGsonConverterFactory(Gson)}. */
  public static GsonConverterFactory proxyProvideGsonConverterFactory(NetworkModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.createGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
