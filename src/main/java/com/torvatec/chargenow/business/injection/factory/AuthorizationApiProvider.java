/*
 * Builds the IAuthorizationApi binding through NetworkModule.createAuthorizationApi. It stores
 * Providers for a url string, an OkHttpClient, an RxJava2 call adapter factory and a Gson
 * converter factory. get() resolves all four and forwards them, with the module, to the static
 * provideAuthorizationApi. Unlike the ABRP factory, this one takes a Gson converter and no RxJava
 * 1 adapter, so the two constructors' argument lists are not interchangeable.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.authorization.IAuthorizationApi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AuthorizationApiProvider implements Factory<IAuthorizationApi> {
  private final NetworkModule module;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public AuthorizationApiProvider(NetworkModule module, Provider<String> stringProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.rxJava2AdapterFactoryProvider = rxJava2AdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  public static AuthorizationApiProvider create(NetworkModule module,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new AuthorizationApiProvider(module, stringProvider, okHttpClientProvider, rxJava2AdapterFactoryProvider, gsonConverterFactoryProvider);
  }

  public static IAuthorizationApi provideAuthorizationApi(NetworkModule module, String url,
      OkHttpClient client, RxJava2CallAdapterFactory rxJava2AdapterFactory,
      GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNull(module.createAuthorizationApi(url, client, rxJava2AdapterFactory, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IAuthorizationApi get() {
    // Providers are resolved in parameter order on every call, and nothing is cached here.
    return provideAuthorizationApi(module, stringProvider.get(), okHttpClientProvider.get(), rxJava2AdapterFactoryProvider.get(), gsonConverterFactoryProvider.get());
  }
}
