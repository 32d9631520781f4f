/*
 * Supplies an IPublicOpenInformerApiV3 by calling NetworkModule.createPublicOpenInformerApiV3 with
 * a base URL, an OkHttpClient, an RxJava2 call adapter factory and a Gson converter factory. All
 * four arrive as Providers and are only stored at construction. get() asks each Provider for a
 * value, in the order of the argument list, and passes the values to the static provide method.
 * The factory holds no built API, so each get() goes through the Providers and the module again.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.openinformer.IPublicOpenInformerApiV3;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PublicOpenInformerApiV3Factory implements Factory<IPublicOpenInformerApiV3> {
  private final NetworkModule module;
  /**
   * The URL is passed to the module without change. Which endpoint it names depends only on the
   * binding behind this Provider.
   */
  private final Provider<String> baseUrl;
  private final Provider<OkHttpClient> client;
  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory;
  private final Provider<GsonConverterFactory> gsonConverterFactory;

  public PublicOpenInformerApiV3Factory(NetworkModule module,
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
  public IPublicOpenInformerApiV3 get() {
    // Argument evaluation is left to right, so the URL comes first and the Gson converter factory
    // last. An exception from any Provider aborts the call before the module runs.
    return providePublicOpenInformerApiV3(module, baseUrl.get(), client.get(), rxJavaCallAdapterFactory.get(), gsonConverterFactory.get());
  }

  public static PublicOpenInformerApiV3Factory newFactory(NetworkModule module,
                                                          Provider<String> baseUrl,
                                                          Provider<OkHttpClient> client,
                                                          Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                                          Provider<GsonConverterFactory> gsonConverterFactory) {
    return new PublicOpenInformerApiV3Factory(module, baseUrl, client, rxJavaCallAdapterFactory, gsonConverterFactory);
  }

  /**
   * Static so the API can be created from plain values without a factory instance. A null from the
   * module raises NullPointerException with the message below.
   */
  public static IPublicOpenInformerApiV3 providePublicOpenInformerApiV3(NetworkModule instance,
                                                                        String baseUrl,
                                                                        OkHttpClient client,
                                                                        RxJava2CallAdapterFactory callAdapterFactory,
                                                                        GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(instance.createPublicOpenInformerApiV3(baseUrl, client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
