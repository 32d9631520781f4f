/*
 * Builds the IMapDirectionsApi by passing a base URL, an OkHttpClient, an RxJava2 call adapter
 * factory and a Gson converter factory to NetworkModule.createMapDirectionsApi. The four
 * dependencies are held as Providers and are resolved only when get() runs, in argument order, so
 * the factory stores no built objects of its own. The static create lets callers build the
 * factory, and the static provideMapDirectionsApi lets them run the provision directly. A null API
 * from the module becomes a NullPointerException.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.mapdirections.IMapDirectionsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MapDirectionsApiFactory implements Factory<IMapDirectionsApi> {
    private final NetworkModule module;

    /**
     * Any Provider<String> is accepted here, and the factory never checks that the value is a
     * well-formed URL.
     */
    private final Provider<String> baseUrl;

    private final Provider<OkHttpClient> okHttpClient;

    private final Provider<RxJava2CallAdapterFactory> callAdapterFactory;

    private final Provider<GsonConverterFactory> gsonConverterFactory;

    public MapDirectionsApiFactory(NetworkModule module, Provider<String> baseUrl, Provider<OkHttpClient> okHttpClient, Provider<RxJava2CallAdapterFactory> callAdapterFactory, Provider<GsonConverterFactory> gsonConverterFactory) {
        this.module = module;
        this.baseUrl = baseUrl;
        this.okHttpClient = okHttpClient;
        this.callAdapterFactory = callAdapterFactory;
        this.gsonConverterFactory = gsonConverterFactory;
    }

    @Override
    public IMapDirectionsApi get() {
        // Each call resolves all four providers again, so any scoping or reuse must come from the
        // providers or the component.
        return provideMapDirectionsApi(module, baseUrl.get(), okHttpClient.get(), callAdapterFactory.get(), gsonConverterFactory.get());
    }

    public static MapDirectionsApiFactory create(NetworkModule module, Provider<String> baseUrl, Provider<OkHttpClient> okHttpClient, Provider<RxJava2CallAdapterFactory> callAdapterFactory, Provider<GsonConverterFactory> gsonConverterFactory) {
        return new MapDirectionsApiFactory(module, baseUrl, okHttpClient, callAdapterFactory, gsonConverterFactory);
    }

    public static IMapDirectionsApi provideMapDirectionsApi(NetworkModule instance, String baseUrl, OkHttpClient okHttpClient, RxJava2CallAdapterFactory callAdapterFactory, GsonConverterFactory gsonConverterFactory) {
        return Preconditions.checkNotNull(instance.createMapDirectionsApi(baseUrl, okHttpClient, callAdapterFactory, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
