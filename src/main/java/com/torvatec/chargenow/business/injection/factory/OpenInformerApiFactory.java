/*
 * Supplies an IOpenInformerApi to Dagger by delegating to NetworkModule.createOpenInformerApi. The
 * four inputs are a base URL string, an OkHttpClient, an RxJava2 call adapter factory and a Gson
 * converter factory, each held as a Provider. The constructor only stores those Providers, and
 * get() resolves them and calls the static provide method. This class keeps no instance of its
 * own, so each get() produces whatever the module returns for the current Provider values.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.openinformer.IOpenInformerApi;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenInformerApiFactory implements Factory<IOpenInformerApi> {
  private final NetworkModule module;
  /**
   * The URL reaches the module as given. Any choice of host or path belongs to the binding that
   * backs this Provider, not to this class.
   */
  private final Provider<String> baseUrl;
  private final Provider<OkHttpClient> client;
  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory;
  private final Provider<GsonConverterFactory> gsonConverterFactory;

  public OpenInformerApiFactory(NetworkModule module,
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
  public IOpenInformerApi get() {
    // Arguments are evaluated from left to right, so the URL is fetched first and the Gson factory
    // last. An exception from one Provider stops the later Providers and the module call.
    return provideOpenInformerApi(module, baseUrl.get(), client.get(), rxJavaCallAdapterFactory.get(), gsonConverterFactory.get());
  }

  public static OpenInformerApiFactory newFactory(NetworkModule module,
                                                  Provider<String> baseUrl,
                                                  Provider<OkHttpClient> client,
                                                  Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                                  Provider<GsonConverterFactory> gsonConverterFactory) {
    return new OpenInformerApiFactory(module, baseUrl, client, rxJavaCallAdapterFactory, gsonConverterFactory);
  }

  /**
   * Usable without a factory instance when the four values are already at hand. A null from
   * createOpenInformerApi throws NullPointerException with the fixed message.
   */
  public static IOpenInformerApi provideOpenInformerApi(NetworkModule instance,
                                                        String baseUrl,
                                                        OkHttpClient client,
                                                        RxJava2CallAdapterFactory callAdapterFactory,
                                                        GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(instance.createOpenInformerApi(baseUrl, client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
