/*
 * Supplies an IOpenInformerApiV3 by handing four inputs to NetworkModule.createOpenInformerApiV3:
 * a base URL, an OkHttpClient, an RxJava2 call adapter factory and a Gson converter factory. Each
 * input is stored as a Provider when the factory is built, and no Provider is asked until get().
 * get() resolves them all and forwards them to the static provide method. No result is stored, so
 * each get() asks the Providers again and calls the module again.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.openinformer.IOpenInformerApiV3;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenInformerApiV3Factory implements Factory<IOpenInformerApiV3> {
  private final NetworkModule module;
  /**
   * The string is forwarded unchanged. This class does not check its format, and an empty string
   * is not rejected here.
   */
  private final Provider<String> baseUrl;
  private final Provider<OkHttpClient> client;
  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory;
  private final Provider<GsonConverterFactory> gsonConverterFactory;

  public OpenInformerApiV3Factory(NetworkModule module,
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
  public IOpenInformerApiV3 get() {
    // Providers are called from left to right: URL, client, call adapter, converter. If one fails,
    // the ones after it and the module are skipped.
    return provideOpenInformerApiV3(module, baseUrl.get(), client.get(), rxJavaCallAdapterFactory.get(), gsonConverterFactory.get());
  }

  public static OpenInformerApiV3Factory newFactory(NetworkModule module,
                                                    Provider<String> baseUrl,
                                                    Provider<OkHttpClient> client,
                                                    Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                                    Provider<GsonConverterFactory> gsonConverterFactory) {
    return new OpenInformerApiV3Factory(module, baseUrl, client, rxJavaCallAdapterFactory, gsonConverterFactory);
  }

  /**
   * Static so the API can be built directly from plain values. If the module returns null, the
   * check throws NullPointerException with the message below instead of passing null on.
   */
  public static IOpenInformerApiV3 provideOpenInformerApiV3(NetworkModule instance,
                                                            String baseUrl,
                                                            OkHttpClient client,
                                                            RxJava2CallAdapterFactory callAdapterFactory,
                                                            GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(instance.createOpenInformerApiV3(baseUrl, client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
