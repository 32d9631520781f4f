/*
 * Supplies an IABRPServiceApi to the Dagger graph by delegating to
 * NetworkModule.createAbrpService. The instance holds one Provider per dependency, and get() pulls
 * a url string, an OkHttpClient, and both the RxJava and RxJava2 call adapter factories from them.
 * It then passes these, with the module, to the static provideABRPServiceApi, which can also be
 * called directly with ready-made values. create() is a static equivalent of the constructor with
 * the same arguments.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.abrp.IABRPServiceApi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ABRPServiceApiProvider implements Factory<IABRPServiceApi> {
  private final NetworkModule module;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJavaCallAdapterFactory> rxJavaAdapterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider;

  public ABRPServiceApiProvider(NetworkModule module, Provider<String> stringProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJavaCallAdapterFactory> rxJavaAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.rxJavaAdapterFactoryProvider = rxJavaAdapterFactoryProvider;
    this.rxJava2AdapterFactoryProvider = rxJava2AdapterFactoryProvider;
  }

  public static ABRPServiceApiProvider create(NetworkModule module,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJavaCallAdapterFactory> rxJavaAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2AdapterFactoryProvider) {
    return new ABRPServiceApiProvider(module, stringProvider, okHttpClientProvider, rxJavaAdapterFactoryProvider, rxJava2AdapterFactoryProvider);
  }

  /**
   * Passes all four values straight to the module. If createAbrpService returns null,
   * Preconditions.checkNotNull throws a NullPointerException with the given message, so null never
   * reaches an injection site.
   */
  public static IABRPServiceApi provideABRPServiceApi(NetworkModule module, String url,
      OkHttpClient client, RxJavaCallAdapterFactory rxJavaAdapterFactory, RxJava2CallAdapterFactory rxJava2AdapterFactory) {
    return Preconditions.checkNotNull(module.createAbrpService(url, client, rxJavaAdapterFactory, rxJava2AdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IABRPServiceApi get() {
    // Every call fetches each dependency anew from its Provider and asks the module again. This
    // factory keeps no instance, so any reuse depends on the Providers and the caller.
    return provideABRPServiceApi(module, stringProvider.get(), okHttpClientProvider.get(), rxJavaAdapterFactoryProvider.get(), rxJava2AdapterFactoryProvider.get());
  }
}
