/*
 * Supplies an OkHttpClient that NetworkModule.createHttpClient makes from an
 * HttpLoggingInterceptor. The interceptor comes through a Provider, which get() queries on every
 * call and then passes to the static provideOkHttpClient. That method throws NullPointerException
 * rather than return a null client.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // No client is cached here, so repeated get() calls repeat the module call with whatever
        // interceptor the provider yields.
        return provideOkHttpClient(module, loggingInterceptorProvider.get());
    }

    public static OkHttpClientFactory create(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new OkHttpClientFactory(module, loggingInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule instance, HttpLoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNull(instance.createHttpClient(loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

}
