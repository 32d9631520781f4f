/*
 * Implements RatingService over two Retrofit APIs, one for private ratings and one for public
 * averages. Each call first gets tokens from TokenSource, passes the needed keys and tokens as the
 * first request arguments, converts the RxJava 2 result to an RxJava 1 Single, and subscribes to
 * the request on the IO scheduler. Write calls reduce their results to Unit, while getAverage and
 * getAllRatings return the API's data. getAllRatings also loads the user to supply the OEM and
 * user ids.
 */
package com.torvatec.chargenow.rating;

import com.torvatec.chargenow.data.privaterating.IPrivateRatingServiceApi;
import com.torvatec.chargenow.data.privaterating.PrivateRating;
import com.torvatec.chargenow.data.privaterating.RatingRequest;
import com.torvatec.chargenow.data.publicrating.AverageRating;
import com.torvatec.chargenow.data.publicrating.IPublicRatingServiceApi;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.account2.User;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

public final class RatingRepository implements RatingService {
   /**
    * Queried on every call; this class keeps no tokens of its own.
    */
   private final TokenSource accessService;
   private final IPrivateRatingServiceApi privateRatingApi;
   private final IPublicRatingServiceApi publicRatingApi;
   private final UserRepository userService;
   private final SchedulerProvider schedulerProvider;

   public RatingRepository(@NotNull TokenSource accessService, @NotNull IPrivateRatingServiceApi privateRatingServiceApi, @NotNull IPublicRatingServiceApi publicRatingServiceApi, @NotNull UserRepository userService, @NotNull SchedulerProvider schedulerProvider) {
      Intrinsics.checkNotNullParameter(accessService, "accessService");
      Intrinsics.checkNotNullParameter(privateRatingServiceApi, "privateRatingServiceApi");
      Intrinsics.checkNotNullParameter(publicRatingServiceApi, "publicRatingServiceApi");
      Intrinsics.checkNotNullParameter(userService, "userService");
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      this.accessService = accessService;
      this.privateRatingApi = privateRatingServiceApi;
      this.publicRatingApi = publicRatingServiceApi;
      this.userService = userService;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   @NotNull
   public Single<Unit> deleteRating(@NotNull final String poolId, @NotNull final String ratingId) {
      Intrinsics.checkNotNullParameter(poolId, "poolId");
      Intrinsics.checkNotNullParameter(ratingId, "ratingId");
      // flatMap waits for the tokens before it builds the request, so if the token lookup fails,
      // the Single ends with that error and no request is sent.
      Single<Unit> single = this.accessService.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends Unit>>() {
         @Override
         @NotNull
         public final Single<? extends Unit> call(TokenSource.AllTokens allTokens) {
            // toSingle with EmptyCallable turns the API's completion signal into a Unit value.
            // subscribeOn applies only to the inner request, so the token lookup runs on whatever
            // thread the outer Single uses. The arguments follow the API's order: OEM subscription
            // key, DCS auth token, OEM auth token, then the ids.
            return RxJavaInterop.toV1Single(RatingRepository.this.privateRatingApi.deleteRating(allTokens.getOemSubscriptionKey(), allTokens.getDcsAuthToken(), allTokens.getOemAuthToken(), poolId, ratingId).toSingle(EmptyCallable.INSTANCE)).subscribeOn(RatingRepository.this.schedulerProvider.getIoScheduler());
         }
      });
      Intrinsics.checkNotNullExpressionValue(single, "accessService.withAllAcc…eadScheduler())\n        }");
      return single;
   }

   @Override
   @NotNull
   public Single<Unit> updateRating(@NotNull final String poolId, @NotNull final String ratingId, final int rating) {
      Intrinsics.checkNotNullParameter(poolId, "poolId");
      Intrinsics.checkNotNullParameter(ratingId, "ratingId");
      // The PrivateRating that the update returns is discarded by UnitMapper, so callers learn
      // only whether the update succeeded.
      Single<Unit> single = this.accessService.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends PrivateRating>>() {
         @Override
         @NotNull
         public final Single<? extends PrivateRating> call(TokenSource.AllTokens allTokens) {
            return RxJavaInterop.toV1Single(RatingRepository.this.privateRatingApi.updateRating(allTokens.getOemSubscriptionKey(), allTokens.getDcsAuthToken(), allTokens.getOemAuthToken(), poolId, ratingId, new RatingRequest(rating))).subscribeOn(RatingRepository.this.schedulerProvider.getIoScheduler());
         }
      }).map(UnitMapper.INSTANCE);
      Intrinsics.checkNotNullExpressionValue(single, "accessService.withAllAcc…           Unit\n        }");
      return single;
   }

   @Override
   @NotNull
   public Single<Unit> addRating(@NotNull final String poolId, final int rating) {
      Intrinsics.checkNotNullParameter(poolId, "poolId");
      // addRating asks for the full Retrofit Response rather than its body, so RateLimitCheckFunc
      // can read the status code. A 429 reaches the subscriber as a RateLimitException wrapped in
      // a RuntimeException, and any other status other than 200 arrives as a Throwable with the
      // error body text. The created rating in the body is dropped.
      Single<Unit> single = this.accessService.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<PrivateRating>>>() {
         @Override
         @NotNull
         public final Single<? extends Response<PrivateRating>> call(TokenSource.AllTokens allTokens) {
            return RxJavaInterop.toV1Single(RatingRepository.this.privateRatingApi.addRating(allTokens.getOemSubscriptionKey(), allTokens.getDcsAuthToken(), allTokens.getOemAuthToken(), poolId, new RatingRequest(rating))).subscribeOn(RatingRepository.this.schedulerProvider.getIoScheduler());
         }
      }).map(RateLimitCheckFunc.INSTANCE);
      Intrinsics.checkNotNullExpressionValue(single, "accessService.withAllAcc…)\n            }\n        }");
      return single;
   }

   @Override
   @NotNull
   public Single<AverageRating> getAverage(@NotNull final String poolId) {
      Intrinsics.checkNotNullParameter(poolId, "poolId");
      // Only the DCS subscription key and DCS auth token are used, so reading a public average
      // needs neither OEM tokens nor a user.
      Single<AverageRating> single = this.accessService.getDcsTokens().flatMap(new Func1<TokenSource.DcsTokens, Single<? extends AverageRating>>() {
         @Override
         @NotNull
         public final Single<? extends AverageRating> call(TokenSource.DcsTokens dcsTokens) {
            return RxJavaInterop.toV1Single(RatingRepository.this.publicRatingApi.getAverage(dcsTokens.getDcsSubscriptionKey(), dcsTokens.getDcsAuthToken(), poolId)).subscribeOn(RatingRepository.this.schedulerProvider.getIoScheduler());
         }
      });
      Intrinsics.checkNotNullExpressionValue(single, "accessService.withDCSAcc…eadScheduler())\n        }");
      return single;
   }

   @Override
   @NotNull
   public Single<List<PrivateRating>> getAllRatings() {
      // The user is loaded first and the tokens second, so two lookups run in sequence before the
      // request, and a failure in either ends the Single without sending one.
      Single<List<PrivateRating>> single = this.userService.getUser().flatMap(new Func1<User, Single<? extends List<PrivateRating>>>() {
         @Override
         @NotNull
         public final Single<? extends List<PrivateRating>> call(final User user) {
            return RatingRepository.this.accessService.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends List<PrivateRating>>>() {
               @Override
               @NotNull
               public final Single<? extends List<PrivateRating>> call(TokenSource.AllTokens allTokens) {
                  // The user's OEM id and user id are added to the usual key and tokens to select
                  // that user's ratings.
                  return RxJavaInterop.toV1Single(RatingRepository.this.privateRatingApi.getAllRatings(allTokens.getOemSubscriptionKey(), allTokens.getDcsAuthToken(), allTokens.getOemAuthToken(), user.getOemId(), user.getUserId())).subscribeOn(RatingRepository.this.schedulerProvider.getIoScheduler());
               }
            });
         }
      });
      Intrinsics.checkNotNullExpressionValue(single, "userService.getUser().fl…)\n            }\n        }");
      return single;
   }
}
