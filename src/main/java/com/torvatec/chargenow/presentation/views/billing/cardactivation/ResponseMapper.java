/*
 * Maps a Retrofit response to a CardActivationResult. A 2xx response becomes Success, and any
 * other response becomes InvalidCard holding the error body's text, or null when there is no error
 * body.
 */
package com.torvatec.chargenow.presentation.views.billing.cardactivation;

import com.torvatec.chargenow.data.openinformer.Contract;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.functions.Func1;

final class ResponseMapper<T, R> implements Func1<Response<Contract>, CardActivationResult> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    public final CardActivationResult call(Response<Contract> response) {
        try {
            Intrinsics.checkNotNullExpressionValue(response, "response");
            ResponseBody body;
            // string() reads the whole error body and closes it, so it can only be read once. An
            // IOException raised while reading leaves through the catch below, unwrapped.
            return (CardActivationResult)(response.isSuccessful() ? CardActivationResult.Success.INSTANCE : new CardActivationResult.InvalidCard((body = response.errorBody()) != null ? body.string() : null));
        } catch (Throwable thrown) {
            // rethrow always throws, so its return value is never used; the throw keyword only
            // ends this path.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those from reading the error body) without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
