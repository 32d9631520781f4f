/*
 * Builds the networking objects the injection graph needs: a default Gson and its Retrofit
 * converter, a logging interceptor, one OkHttpClient, the RxJava 1 and RxJava 2 call adapters, and
 * a Retrofit proxy for each backend interface. The pieces chain together: createLoggingInterceptor
 * feeds createHttpClient, and createGson feeds createGsonConverterFactory. Those results, plus a
 * base URL and an adapter, go into each create...Api or create...Service method. Every method
 * builds new objects and the class keeps no fields, so whether services share one client or Gson
 * depends on what callers pass in.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.data.abrp.IABRPServiceApi;
import com.torvatec.chargenow.data.abrp.PathElementDeserializer;
import com.torvatec.chargenow.data.authorization.IAuthorizationApi;
import com.torvatec.chargenow.data.dynamicdata.IDynamicDataServiceApi;
import com.torvatec.chargenow.data.gasstationquery.IGasStationQueryServiceApi;
import com.torvatec.chargenow.data.mapdirections.IMapDirectionsApi;
import com.torvatec.chargenow.data.openinformer.IOpenInformerApi;
import com.torvatec.chargenow.data.openinformer.IOpenInformerApiV3;
import com.torvatec.chargenow.data.openinformer.IPublicOpenInformerApiV3;
import com.torvatec.chargenow.data.poolquery.IPoolQueryServiceApi;
import com.torvatec.chargenow.data.poolquerynext.IPoiStaticDataApi;
import com.torvatec.chargenow.data.privaterating.IPrivateRatingServiceApi;
import com.torvatec.chargenow.data.publicrating.IPublicRatingServiceApi;
import com.torvatec.chargenow.data.remotecharging.IRemoteChargingApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.torvatec.chargenow.data.places.IPlacesApi;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {

    @NotNull
    public Gson createGson() {
        return new GsonBuilder().create();
    }

    @NotNull
    public GsonConverterFactory createGsonConverterFactory(@NotNull final Gson gson) {
        // Retrofit's factory throws NullPointerException for a null gson. The converter uses this
        // instance both to parse response bodies and to write @Body parameters.
        return GsonConverterFactory.create(gson);
    }

    @NotNull
    public HttpLoggingInterceptor createLoggingInterceptor() {
        // With level NONE, the interceptor passes every request and response through without
        // logging. createHttpClient installs this same object, so changing the level here changes
        // logging for every service built on that client.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    @NotNull
    public IDynamicDataServiceApi createDynamicDataService(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                           @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                           @NotNull final GsonConverterFactory converterFactory) {
        // Each service method repeats this recipe with its own Retrofit instance. Retrofit.baseUrl
        // throws IllegalArgumentException when the URL is malformed or its path does not end in
        // '/': a base ending in /v1 is rejected while /v1/ is accepted. Endpoint paths without a
        // leading slash resolve beneath that base.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IDynamicDataServiceApi.class);
    }

    @NotNull
    public IOpenInformerApi createOpenInformerApi(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                  @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                  @NotNull final GsonConverterFactory converterFactory) {
        // Retrofit.create returns a proxy. With the RxJava 2 adapter, each method's HTTP request
        // is sent only when its returned stream is subscribed, and sent again on each new
        // subscription.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IOpenInformerApi.class);
    }

    @NotNull
    public IOpenInformerApiV3 createOpenInformerApiV3(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                      @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                      @NotNull final GsonConverterFactory converterFactory) {
        // Because each interface gets a separate Retrofit instance, two interfaces can point at
        // different hosts while still sharing the passed-in client, including its connection pool
        // and timeouts.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IOpenInformerApiV3.class);
    }

    @NotNull
    public IPrivateRatingServiceApi createPrivateRatingService(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                               @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                               @NotNull final GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IPrivateRatingServiceApi.class);
    }

    @NotNull
    public IPublicOpenInformerApiV3 createPublicOpenInformerApiV3(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                                          @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                                          @NotNull final GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IPublicOpenInformerApiV3.class);
    }

    @NotNull
    public IPublicRatingServiceApi createPublicRatingService(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                               @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                               @NotNull final GsonConverterFactory converterFactory) {
        // The converter is the shared one passed in, so any change to createGson also changes how
        // these responses are parsed.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IPublicRatingServiceApi.class);
    }

    @NotNull
    public IRemoteChargingApi createRemoteChargingApi(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                      @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                      @NotNull final GsonConverterFactory converterFactory) {
        // A slow server shows up as a SocketTimeoutException delivered through the stream's
        // onError once the client's 60-second read timeout passes.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IRemoteChargingApi.class);
    }

    @NotNull
    public RxJava2CallAdapterFactory createRxJava2CallAdapterFactory() {
        // create() gives the synchronous adapter: the request runs on the thread that subscribes.
        // Callers need subscribeOn or similar to keep it off Android's main thread.
        return RxJava2CallAdapterFactory.create();
    }

    @NotNull
    public RxJavaCallAdapterFactory createRxJavaCallAdapterFactory() {
        // RxJava 1 adapter, for interfaces that return rx.Observable and similar types. Only
        // createAbrpService and createPlacesApi take it.
        return RxJavaCallAdapterFactory.create();
    }

    /**
     * Unlike its siblings, this method takes no converter factory and builds a private Gson with
     * PathElementDeserializer registered. Only this service parses AbrpRoute.PathElement that way,
     * and the shared Gson from createGson stays unchanged.
     */
    @NotNull
    public IABRPServiceApi createAbrpService(@NotNull final String baseUrl, @NotNull OkHttpClient httpClient,
                                             @NotNull final RxJavaCallAdapterFactory callAdapterFactory,
                                             @NotNull RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {

        // add path element deserializer for AbrpRoute.PathElement types
        final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(
                new GsonBuilder()
                        .registerTypeAdapter(AbrpRoute.PathElement.class, new PathElementDeserializer())
                        .create());

        // Both adapters are registered, and Retrofit tries them in the order added, using the
        // first that accepts a method's return type. IABRPServiceApi can therefore mix RxJava 1
        // and RxJava 2 return types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .addConverterFactory(gsonConverterFactory)
                .build()
                .create(IABRPServiceApi.class);
    }

    @NotNull
    public IAuthorizationApi createAuthorizationApi(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                    @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                    @NotNull final GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IAuthorizationApi.class);
    }

    @NotNull
    public IGasStationQueryServiceApi createGasStationQueryService(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                                   @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                                   @NotNull final GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IGasStationQueryServiceApi.class);
    }

    @NotNull
    public IPoiStaticDataApi createPoiStaticDataApi(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                    @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                    @NotNull final GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IPoiStaticDataApi.class);
    }

    @NotNull
    public IPoolQueryServiceApi createPoolQueryService(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                       @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                       @NotNull final GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IPoolQueryServiceApi.class);
    }

    @NotNull
    public IMapDirectionsApi createMapDirectionsApi(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                                    @NotNull final RxJava2CallAdapterFactory callAdapterFactory,
                                                    @NotNull final GsonConverterFactory converterFactory) {
        // Map directions requests use the same RxJava 2 adapter and the shared converter, so the
        // default Gson parses their responses.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IMapDirectionsApi.class);
    }

    @NotNull
    public IPlacesApi createPlacesApi(@NotNull final String baseUrl, @NotNull final OkHttpClient httpClient,
                                      @NotNull final RxJavaCallAdapterFactory callAdapterFactory,
                                      @NotNull final GsonConverterFactory converterFactory) {
        // This service is wired with the RxJava 1 adapter alone, so each IPlacesApi method must
        // return a type that adapter handles, or a plain Call. Any other return type makes
        // Retrofit throw IllegalArgumentException when that method is first used.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()
                .create(IPlacesApi.class);
    }

    @NotNull
    public OkHttpClient createHttpClient(@NotNull final HttpLoggingInterceptor loggingInterceptor) {
        // Only MODERN_TLS is listed, so cleartext http URLs are refused, and servers limited to
        // older TLS versions or cipher suites fail the handshake. Connect and read timeouts are 60
        // seconds each, while the write timeout keeps OkHttp's default. addInterceptor makes
        // logging an application interceptor, so it sees each call once rather than each redirect
        // or retry.
        return new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS))
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }
}
