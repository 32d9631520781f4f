/*
 * Maps a Retrofit response to Unit, and throws unless the HTTP status is exactly 200. A 429
 * becomes a RateLimitException, and any other status becomes a Throwable carrying the error body
 * text. Both are wrapped by Exceptions.propagate, so the Rx chain receives them as errors.
 */
package com.torvatec.chargenow.rating;

import com.torvatec.chargenow.data.privaterating.PrivateRating;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

final class RateLimitCheckFunc<T, R> implements Func1<Response<PrivateRating>, Unit> {
   public static final RateLimitCheckFunc INSTANCE = new RateLimitCheckFunc();

   @Override
   @NotNull
   public Unit call(Response<PrivateRating> response) {
      this.checkResponse(response);
      return Unit.INSTANCE;
   }

   public final void checkResponse(Response<PrivateRating> response) {
      try {
         int code = response.code();
         // Success means exactly 200; a 204, for example, takes the generic error branch.
         if(code != 200) {
            if(code != 429) {
               ResponseBody body = response.errorBody();
               String message;
               if(body != null) {
                  // Reading the body can throw IOException, which is caught below. With no error
                  // body, the message is null.
                  message = body.string();
               } else {
                  message = null;
               }

               RuntimeException error = Exceptions.propagate(new Throwable(message));
               Intrinsics.checkNotNullExpressionValue(error, "Exceptions.propagate(Thr…e.errorBody()?.string()))");
               throw error;
            } else {
               RuntimeException rateLimitError = Exceptions.propagate(new RateLimitException());
               Intrinsics.checkNotNullExpressionValue(rateLimitError, "Exceptions.propagate(RateLimitException())");
               throw rateLimitError;
            }
         }
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception unchanged, without wrapping it
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      // The cast to E is erased at run time, so no ClassCastException occurs and the caught
      // IOException itself reaches the caller.
      throw (E) thrown;
   }
}
