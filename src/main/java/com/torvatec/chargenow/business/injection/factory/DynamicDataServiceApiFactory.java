/*
 * Supplies an IDynamicDataServiceApi to Dagger by passing a base URL, an OkHttpClient, an RxJava2
 * call adapter factory and a Gson converter factory to NetworkModule.createDynamicDataService. The
 * constructor only stores the four Providers, and none of them is resolved until get() runs. get()
 * then pulls one value from each Provider and hands the values to the static provide method.
 * Nothing is cached here, so every get() asks every Provider again and builds a new service
 * through the module.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.dynamicdata.IDynamicDataServiceApi;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DynamicDataServiceApiFactory implements Factory<IDynamicDataServiceApi> {
  private final NetworkModule module;
  /**
   * The URL comes from whatever binding backs this Provider. This class passes the string to the
   * module unchanged and does not check or change it.
   */
  private final Provider<String> baseUrl;
  private final Provider<OkHttpClient> client;
  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory;
  private final Provider<GsonConverterFactory> gsonConverterFactory;

  public DynamicDataServiceApiFactory(NetworkModule module,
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
  public IDynamicDataServiceApi get() {
    // Java evaluates the arguments from left to right, so the URL Provider is asked first and the
    // converter Provider last. If one of them throws, the Providers after it and the module are
    // not called.
    return provideDynamicDataServiceApi(module, baseUrl.get(), client.get(), rxJavaCallAdapterFactory.get(), gsonConverterFactory.get());
  }

  public static DynamicDataServiceApiFactory newFactory(NetworkModule module,
                                                        Provider<String> baseUrl,
                                                        Provider<OkHttpClient> client,
                                                        Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactory,
                                                        Provider<GsonConverterFactory> gsonConverterFactory) {
    return new DynamicDataServiceApiFactory(module, baseUrl, client, rxJavaCallAdapterFactory, gsonConverterFactory);
  }

  /**
   * Static so code that already holds plain values can build the service without Providers. If the
   * module returns null, this throws NullPointerException with the message below instead of
   * returning.
   */
  public static IDynamicDataServiceApi provideDynamicDataServiceApi(NetworkModule instance,
                                                                    String baseUrl,
                                                                    OkHttpClient client,
                                                                    RxJava2CallAdapterFactory callAdapterFactory,
                                                                    GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(instance.createDynamicDataService(baseUrl, client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
