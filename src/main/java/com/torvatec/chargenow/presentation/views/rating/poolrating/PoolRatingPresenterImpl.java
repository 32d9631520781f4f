/*
 * Submits a user's score for a pool and reports the outcome as PoolRatingState values. rate() logs
 * an analytics event and pushes the pool id and score into a relay, and each value triggers one
 * addRating request whose success becomes Completed. A failure is turned into RatingLimitOccurred
 * or ErrorOccurred and pushed into a second relay, so it never ends the stream. observeState
 * merges both streams onto the main scheduler; values pushed while nobody subscribes are dropped
 * by the relays.
 */
package com.torvatec.chargenow.presentation.views.rating.poolrating;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.rating.RateLimitException;
import com.torvatec.chargenow.rating.RatingService;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;

public final class PoolRatingPresenterImpl implements PoolRatingPresenter {
    /**
     * Carries each pool id and score passed to rate; each value becomes one addRating call.
     */
    private final com.jakewharton.rxrelay.PublishRelay<RatedPool> ratedPoolSubject;
    /**
     * Receives the error states pushed by the addRating failure handler.
     */
    private final com.jakewharton.rxrelay.PublishRelay<PoolRatingState> stateSubject;

    private final Observable<PoolRatingState.Completed> ratedPoolObservable;

    private final Observable<PoolRatingState> stateObservable;

    /**
     * Completed stream first, pushed-state stream second; the merge interleaves them by arrival.
     */
    private final List<Observable<? extends PoolRatingState>> sources;

    private final RatingService ratingService;

    private final AnalyticsService analyticsService;

    private final SchedulerProvider scheduler;

    /**
     * Pairs a pool id with a score for the relay; equality and hash use both fields, so two
     * instances with the same id and score 4 are equal.
     */
    private static final class RatedPool {
        @NotNull
        private final String poolId;
        private final int rating;

        public RatedPool(@NotNull String poolId, int i2) {
            this.poolId = poolId;
            this.rating = i2;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Identical references are equal at once; otherwise both poolId and rating must match.
            if (this != obj) {
                if (obj instanceof RatedPool) {
                    RatedPool ratedPool = (RatedPool) obj;
                    if (Intrinsics.areEqual(this.poolId, ratedPool.poolId)) {
                        if (this.rating == ratedPool.rating) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @NotNull
        public final String getPoolId() {
            return this.poolId;
        }

        public final int getRating() {
            return this.rating;
        }

        @Override
        public int hashCode() {
            String str = this.poolId;
            // Computes 31 * idHash + score, with a null id counting as 0; for example id hash 7
            // and score 3 give 7 * 31 + 3 = 220.
            return ((str != null ? str.hashCode() : 0) * 31) + this.rating;
        }

        @Override
        @NotNull
        public String toString() {
            return "RatedPool(poolId=" + this.poolId + ", rating=" + this.rating + ")";
        }
    }

    public PoolRatingPresenterImpl(@NotNull RatingService ratingService, @NotNull AnalyticsService analyticsService, @NotNull SchedulerProvider scheduler) {
        this.ratingService = ratingService;
        this.analyticsService = analyticsService;
        this.scheduler = scheduler;
        this.ratedPoolSubject = com.jakewharton.rxrelay.PublishRelay.create();
        this.stateSubject = com.jakewharton.rxrelay.PublishRelay.create();
        // flatMap lets several ratings run at once, so their Completed states follow completion
        // order.
        Observable map = this.ratedPoolSubject.flatMap(new Func1<RatedPool, Observable<? extends Unit>>() {
            @Override
            public final Observable<? extends Unit> call(PoolRatingPresenterImpl.RatedPool ratedPool) {
                return PoolRatingPresenterImpl.this.ratingService.addRating(ratedPool.getPoolId(), ratedPool.getRating()).toObservable().onErrorResumeNext(new Func1<Throwable, Observable<? extends Unit>>() {
                    @Override
                    public final Observable<? extends Unit> call(Throwable error) {
                        // A rate limit reported by the service gets its own state.
                        if (error.getCause() instanceof RateLimitException) {
                            // Only the direct cause is checked: a RateLimitException thrown
                            // directly, or nested deeper, is reported as ErrorOccurred.
                            PoolRatingPresenterImpl.this.stateSubject.call(new PoolRatingState.RatingLimitOccurred(error));
                        } else {
                            PoolRatingPresenterImpl.this.stateSubject.call(new PoolRatingState.ErrorOccurred(error));
                        }
                        // Returning empty ends this request without a Completed, while the outer
                        // stream keeps accepting new ratings.
                        return Observable.empty();
                    }
                });
            }
        }).map(CompletedMapper.instance);
        this.ratedPoolObservable = map;
        // In this class only the two error states are pushed into stateSubject, and they pass
        // through unchanged.
        Observable<PoolRatingState> map2 = this.stateSubject.map(PoolRatingStatePassThroughMapper.instance);
        this.stateObservable = map2;
        this.sources = CollectionsKt.listOf(this.ratedPoolObservable, this.stateObservable);
    }

    @Override
    @NotNull
    public Observable<PoolRatingState> observeState() {
        // Each call returns a new merged stream, and each subscriber subscribes to the rating
        // chain separately, so two subscribers would run addRating twice for every rate call.
        Observable<PoolRatingState> observeOn = Observable.merge(this.sources).observeOn(this.scheduler.getMainScheduler());
        return observeOn;
    }

    @Override
    public void rate(@NotNull String poolId, int i2) {
        // The score is logged before the request is sent, so it is counted even if the request
        // fails.
        this.analyticsService.trackEvent(new AnalyticsEvent.AddRating(i2));
        this.ratedPoolSubject.call(new RatedPool(poolId, i2));
    }
}
