/*
 * Supplies an IPrivateRatingServiceApi through NetworkModule.createPrivateRatingService. The
 * module receives a base URL, an OkHttpClient, an RxJava2 call adapter factory and a Gson
 * converter factory. The constructor just keeps the module and the four Providers, and all lookups
 * happen inside get(). get() resolves one value from each Provider in a fixed order and passes
 * them to the static provide method. Nothing is memoized here, so repeated get() calls build a new
 * service each time.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.privaterating.IPrivateRatingServiceApi;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrivateRatingServiceApiFactory implements Factory<IPrivateRatingServiceApi> {
  private final NetworkModule module;
  /**
   * This factory does not choose or change the URL. Whatever string the bound Provider yields goes
   * straight to the module.
   */
  private final Provider<String> baseUrl;
  private final Provider<OkHttpClient> client;
  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory;
  private final Provider<GsonConverterFactory> gsonConverterFactory;

  public PrivateRatingServiceApiFactory(NetworkModule module,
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
  public IPrivateRatingServiceApi get() {
    // Because Java evaluates arguments from left to right, the base URL is resolved before the
    // client, the call adapter and the converter. A failure in any Provider prevents the module
    // from being called.
    return providePrivateRatingServiceApi(module, baseUrl.get(), client.get(), rxJavaCallAdapterFactory.get(), gsonConverterFactory.get());
  }

  public static PrivateRatingServiceApiFactory newFactory(NetworkModule module,
                                                          Provider<String> baseUrl,
                                                          Provider<OkHttpClient> client,
                                                          Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                                          Provider<GsonConverterFactory> gsonConverterFactory) {
    return new PrivateRatingServiceApiFactory(module, baseUrl, client, rxJavaCallAdapterFactory, gsonConverterFactory);
  }

  /**
   * Static so code holding the four values can skip the Provider layer. A null from
   * createPrivateRatingService throws NullPointerException with the fixed message and is never
   * returned.
   */
  public static IPrivateRatingServiceApi providePrivateRatingServiceApi(NetworkModule instance,
                                                                        String baseUrl,
                                                                        OkHttpClient client,
                                                                        RxJava2CallAdapterFactory callAdapterFactory,
                                                                        GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(instance.createPrivateRatingService(baseUrl, client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
