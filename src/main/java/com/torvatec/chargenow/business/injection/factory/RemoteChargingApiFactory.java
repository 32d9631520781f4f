/*
 * Supplies an IRemoteChargingApi by calling NetworkModule.createRemoteChargingApi with a base URL,
 * an OkHttpClient, an RxJava2 call adapter factory and a Gson converter factory. The constructor
 * captures the module and four Providers without calling them. get() resolves the Providers and
 * hands the values to the static provide method. No instance is kept between calls, so each get()
 * asks every Provider again and calls the module again.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.remotecharging.IRemoteChargingApi;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RemoteChargingApiFactory implements Factory<IRemoteChargingApi> {
  private final NetworkModule module;
  /**
   * This class does not alter the URL. The bound Provider alone decides which string the module
   * receives.
   */
  private final Provider<String> baseUrl;
  private final Provider<OkHttpClient> client;
  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory;
  private final Provider<GsonConverterFactory> gsonConverterFactory;

  public RemoteChargingApiFactory(NetworkModule module,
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
  public IRemoteChargingApi get() {
    // Java's left-to-right argument evaluation fixes the order: URL, client, call adapter,
    // converter. If one Provider throws, the ones after it and the module are not called.
    return provideRemoteChargingApi(module, baseUrl.get(), client.get(), rxJavaCallAdapterFactory.get(), gsonConverterFactory.get());
  }

  public static RemoteChargingApiFactory newFactory(NetworkModule module,
                                                    Provider<String> baseUrl,
                                                    Provider<OkHttpClient> client,
                                                    Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                                    Provider<GsonConverterFactory> gsonConverterFactory) {
    return new RemoteChargingApiFactory(module, baseUrl, client, rxJavaCallAdapterFactory, gsonConverterFactory);
  }

  /**
   * Static so a caller with plain values needs no factory instance. A null from
   * createRemoteChargingApi throws NullPointerException with the message below.
   */
  public static IRemoteChargingApi provideRemoteChargingApi(NetworkModule instance,
                                                            String baseUrl,
                                                            OkHttpClient client,
                                                            RxJava2CallAdapterFactory callAdapterFactory,
                                                            GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(instance.createRemoteChargingApi(baseUrl, client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
