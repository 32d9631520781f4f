/*
 * Reduces an HTTP response to whether it succeeded. Retrofit's isSuccessful() is true only for
 * status codes 200 through 299, so a 204 gives true and a 400 gives false.
 */
package com.torvatec.chargenow.injection.charging;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.functions.Func1;

final class IsSuccessfulMapper<T, R> implements Func1<Response<ResponseBody>, Boolean> {
    public static final IsSuccessfulMapper instance;
    @Override
    public final Boolean call(Response<ResponseBody> response) {
        return  response.isSuccessful();
    }
    static {
        IsSuccessfulMapper isSuccessfulMapper = new IsSuccessfulMapper();
        instance = isSuccessfulMapper;
    }
}
