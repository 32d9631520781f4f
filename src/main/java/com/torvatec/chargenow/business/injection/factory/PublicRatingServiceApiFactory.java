/*
 * Supplies an IPublicRatingServiceApi by delegating to NetworkModule.createPublicRatingService.
 * The module is given a base URL, an OkHttpClient, an RxJava2 call adapter factory and a Gson
 * converter factory. Each input is stored as a Provider, and nothing is resolved until get() is
 * called. get() pulls the four values and forwards them with the module to the static provide
 * method. Because no result is cached, every get() yields whatever the module builds at that
 * moment.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.publicrating.IPublicRatingServiceApi;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PublicRatingServiceApiFactory implements Factory<IPublicRatingServiceApi> {
  private final NetworkModule module;
  /**
   * The URL is forwarded as is. This class does not validate it, and a blank string would reach
   * the module unchanged.
   */
  private final Provider<String> baseUrl;
  private final Provider<OkHttpClient> client;
  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory;
  private final Provider<GsonConverterFactory> gsonConverterFactory;

  public PublicRatingServiceApiFactory(NetworkModule module,
                                       Provider<String> baseUrl,
                                       Provider<OkHttpClient> client,
                                       Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                       Provider<GsonConverterFactory> gsonConverterFactory) {
    this.module = module;
    this.baseUrl = baseUrl;
    this.client = client;
    this.rxJavaCallAdapterFactory = rxJavaCallAdapterFactory;
    this.gsonConverterFactory = gsonConverterFactory;
  }

  @Override
  public IPublicRatingServiceApi get() {
    // Providers are resolved from left to right. If the URL or client Provider throws, the call
    // adapter Provider, the converter Provider and the module are never reached.
    return providePublicRatingServiceApi(module, baseUrl.get(), client.get(), rxJavaCallAdapterFactory.get(), gsonConverterFactory.get());
  }

  public static PublicRatingServiceApiFactory newFactory(NetworkModule module,
                                                         Provider<String> baseUrl,
                                                         Provider<OkHttpClient> client,
                                                         Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                                         Provider<GsonConverterFactory> gsonConverterFactory) {
    return new PublicRatingServiceApiFactory(module, baseUrl, client, rxJavaCallAdapterFactory, gsonConverterFactory);
  }

  /**
   * Static so the service can be built straight from the four values. A null from
   * createPublicRatingService becomes a NullPointerException with the fixed message.
   */
  public static IPublicRatingServiceApi providePublicRatingServiceApi(NetworkModule instance,
                                                                      String baseUrl,
                                                                      OkHttpClient client,
                                                                      RxJava2CallAdapterFactory callAdapterFactory,
                                                                      GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(instance.createPublicRatingService(baseUrl, client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
