/*
 * Supplies the IGasStationQueryServiceApi binding through
 * NetworkModule.createGasStationQueryService. Four Providers hold the inputs: a url string, an
 * OkHttpClient, an RxJava2 call adapter factory and a Gson converter factory. get() resolves each
 * one and hands them, with the module, to the static provideGasStationQueryApi, which callers can
 * also use directly with ready-made values. create() builds an instance from the same five
 * arguments as the constructor.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.gasstationquery.IGasStationQueryServiceApi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GasStationQueryApiProvider implements Factory<IGasStationQueryServiceApi> {
  private final NetworkModule module;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public GasStationQueryApiProvider(NetworkModule module, Provider<String> stringProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.rxJava2AdapterFactoryProvider = rxJava2AdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  public static GasStationQueryApiProvider create(NetworkModule module,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new GasStationQueryApiProvider(module, stringProvider, okHttpClientProvider, rxJava2AdapterFactoryProvider, gsonConverterFactoryProvider);
  }

  public static IGasStationQueryServiceApi provideGasStationQueryApi(NetworkModule module,
      String url, OkHttpClient client, RxJava2CallAdapterFactory rxJava2AdapterFactory,
      GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNull(module.createGasStationQueryService(url, client, rxJava2AdapterFactory, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IGasStationQueryServiceApi get() {
    // Each call resolves all four Providers again, so whether the client or factories are shared
    // depends on those Providers, not on this class.
    return provideGasStationQueryApi(module, stringProvider.get(), okHttpClientProvider.get(), rxJava2AdapterFactoryProvider.get(), gsonConverterFactoryProvider.get());
  }
}
