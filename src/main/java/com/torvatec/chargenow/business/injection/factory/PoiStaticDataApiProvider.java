/*
 * Supplies the IPoiStaticDataApi binding through NetworkModule.createPoiStaticDataApi. The
 * instance keeps Providers for a url string, an OkHttpClient, an RxJava2 call adapter factory and
 * a Gson converter factory. get() resolves them and delegates to the static
 * providePoiStaticDataApi together with the module. The static method can also be called directly
 * when the four values are already available, and create() mirrors the constructor.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.poolquerynext.IPoiStaticDataApi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PoiStaticDataApiProvider implements Factory<IPoiStaticDataApi> {
  private final NetworkModule module;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public PoiStaticDataApiProvider(NetworkModule module, Provider<String> stringProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.rxJava2AdapterFactoryProvider = rxJava2AdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  public static PoiStaticDataApiProvider create(NetworkModule module,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new PoiStaticDataApiProvider(module, stringProvider, okHttpClientProvider, rxJava2AdapterFactoryProvider, gsonConverterFactoryProvider);
  }

  public static IPoiStaticDataApi providePoiStaticDataApi(NetworkModule module, String url,
      OkHttpClient client, RxJava2CallAdapterFactory rxJava2AdapterFactory,
      GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNull(module.createPoiStaticDataApi(url, client, rxJava2AdapterFactory, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IPoiStaticDataApi get() {
    // Fetches all four dependencies on every call. No API instance is retained here between calls.
    return providePoiStaticDataApi(module, stringProvider.get(), okHttpClientProvider.get(), rxJava2AdapterFactoryProvider.get(), gsonConverterFactoryProvider.get());
  }
}
