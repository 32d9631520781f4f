/*
 * Supplies the IPoolQueryServiceApi binding through NetworkModule.createPoolQueryService.
 * Providers for a url string, an OkHttpClient, an RxJava2 call adapter factory and a Gson
 * converter factory are stored at construction. They are only resolved when get() runs, which then
 * passes the values and the module to the static providePoolQueryServiceApi. create() is a static
 * shortcut that takes the same five arguments as the constructor.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.poolquery.IPoolQueryServiceApi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PoolQueryServiceApiProvider implements Factory<IPoolQueryServiceApi> {
  private final NetworkModule module;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public PoolQueryServiceApiProvider(NetworkModule module, Provider<String> stringProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.rxJava2AdapterFactoryProvider = rxJava2AdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  public static PoolQueryServiceApiProvider create(NetworkModule module,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new PoolQueryServiceApiProvider(module, stringProvider, okHttpClientProvider, rxJava2AdapterFactoryProvider, gsonConverterFactoryProvider);
  }

  public static IPoolQueryServiceApi providePoolQueryServiceApi(NetworkModule module, String url,
      OkHttpClient client, RxJava2CallAdapterFactory rxJava2AdapterFactory,
      GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNull(module.createPoolQueryService(url, client, rxJava2AdapterFactory, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IPoolQueryServiceApi get() {
    // Every call resolves the four Providers again and asks the module for a service. This class
    // caches nothing.
    return providePoolQueryServiceApi(module, stringProvider.get(), okHttpClientProvider.get(), rxJava2AdapterFactoryProvider.get(), gsonConverterFactoryProvider.get());
  }
}
