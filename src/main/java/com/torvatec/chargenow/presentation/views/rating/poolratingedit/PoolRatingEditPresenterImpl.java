/*
 * Turns rating edit requests into a single stream of PoolRatingEditState values for the screen.
 * deleteRating and updateRating log an analytics event and push parameters into publish relays.
 * flatMap chains on those relays call RatingService and map each completion to a success
 * singleton, while failures are pushed into a third relay as error states. observeState merges
 * both success streams with that error relay and delivers on the main scheduler. The relays drop
 * values that have no subscriber, so requests reach the service only while something is subscribed
 * to observeState, and each active subscriber invokes RatingService separately for every request.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.rating.RatingService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditState.DeleteSucceeded;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditState.ErrorDeleting;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditState.ErrorUpdating;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditState.UpdateSucceeded;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;

public final class PoolRatingEditPresenterImpl implements PoolRatingEditPresenter {

    private final RatingService ratingService;
    private final AnalyticsService analyticsService;
    private final SchedulerProvider schedulerProvider;
    /**
     * Inputs pushed by deleteRating and updateRating; as PublishRelays they never terminate and
     * hold nothing for late subscribers.
     */
    private final com.jakewharton.rxrelay.PublishRelay<DeletionParameters> deleteSubject;
    private final com.jakewharton.rxrelay.PublishRelay<UpdateParameters> updateSubject;
    /**
     * Receives error states from the failure handlers below and is merged into observeState as is.
     */
    private final com.jakewharton.rxrelay.PublishRelay<PoolRatingEditState> stateSubject;
    /**
     * Completion of each delete call as a Unit; a failed call yields no item here.
     */
    private final Observable<Unit> deleteResults;
    private final Observable<Unit> updateResults;
    private final Observable<DeleteSucceeded> deleteEvents;
    private final Observable<UpdateSucceeded> updateEvents;
    private final Observable<PoolRatingEditState> stateEvents;
    private final List<Observable<? extends PoolRatingEditState>> eventSources;
    /**
     * Last rating known to the screen, used as the previous value of the EditRating analytics
     * event; it is -1 until setRating or updateRating sets it.
     */
    private int currentRating;

    public PoolRatingEditPresenterImpl(@NotNull RatingService ratingService, @NotNull AnalyticsService analyticsService, @NotNull SchedulerProvider schedulerProvider) {
        this.ratingService = ratingService;
        this.analyticsService = analyticsService;
        this.schedulerProvider = schedulerProvider;
        this.deleteSubject = com.jakewharton.rxrelay.PublishRelay.create();
        this.updateSubject = com.jakewharton.rxrelay.PublishRelay.create();
        this.stateSubject = com.jakewharton.rxrelay.PublishRelay.create();
        this.currentRating = -1;
        // flatMap subscribes to each delete call as it arrives without waiting for earlier ones,
        // so results can come back out of request order.
        this.deleteResults = this.deleteSubject.flatMap(new Func1<DeletionParameters, Observable<? extends Unit>>() {
            @Override
            public final Observable<? extends Unit> call(DeletionParameters it) {
                // The error is caught per request: it is published as ErrorDeleting and the inner
                // stream ends empty, so the relay subscription stays alive for later deletions.
                // Without this, one failed call would terminate deleteResults.
                return ratingService.deleteRating(it.getPoolId(), it.getRatingId()).toObservable().onErrorResumeNext(new Func1<Throwable, Observable<? extends Unit>>() {
                    @Override
                    public final Observable<? extends Unit> call(Throwable e) {
                        stateSubject.call(new ErrorDeleting(e));
                        return Observable.empty();
                    }
                });
            }
        });
        // Same per-request pattern as deletion: each update runs independently, and a failure
        // becomes ErrorUpdating instead of ending the stream.
        this.updateResults = this.updateSubject.flatMap(new Func1<UpdateParameters, Observable<? extends Unit>>() {
            @Override
            public final Observable<? extends Unit> call(UpdateParameters it) {
                return ratingService.updateRating(it.getPoolId(), it.getRatingId(), it.getRating()).toObservable().onErrorResumeNext(new Func1<Throwable, Observable<? extends Unit>>() {
                    @Override
                    public final Observable<? extends Unit> call(Throwable e) {
                        stateSubject.call(new ErrorUpdating(e));
                        return Observable.empty();
                    }
                });
            }
        });
        // A failure reaching this point is published as an error state and ends the success stream
        this.deleteEvents = this.deleteResults.map(DeleteSuccessMapper.INSTANCE).onErrorResumeNext(new Func1<Throwable, Observable<? extends DeleteSucceeded>>() {
            @Override
            public final Observable<? extends DeleteSucceeded> call(Throwable e) {
                stateSubject.call(new ErrorDeleting(e));
                return Observable.empty();
            }
        });
        // Maps each finished update to UpdateSucceeded, with the same outer error handling as the
        // delete chain above.
        this.updateEvents = this.updateResults.map(UpdateSuccessMapper.INSTANCE).onErrorResumeNext(new Func1<Throwable, Observable<? extends UpdateSucceeded>>() {
            @Override
            public final Observable<? extends UpdateSucceeded> call(Throwable e) {
                stateSubject.call(new ErrorUpdating(e));
                return Observable.empty();
            }
        });
        // The identity map only widens the relay to Observable<PoolRatingEditState> for the merge.
        this.stateEvents = this.stateSubject.map(IdentityMapper.INSTANCE);
        // The order of this list does not set emission order; merge interleaves the three streams
        // as items arrive.
        this.eventSources = CollectionsKt.listOf(new Observable[]{
                this.deleteEvents, this.updateEvents, this.stateEvents
        });
    }

    @NotNull
    public Observable<PoolRatingEditState> observeState() {
        // Builds a new merged Observable on each call; nothing runs until it is subscribed, and
        // delivery hops to the main scheduler.
        Observable observable = Observable.merge(this.eventSources).observeOn(this.schedulerProvider.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.merge(sources\u2026er.getMainScheduler())");
        return observable;
    }

    public void deleteRating(@NotNull String poolId, @NotNull String ratingId) {
        Intrinsics.checkNotNullParameter(poolId, "poolId");
        Intrinsics.checkNotNullParameter(ratingId, "ratingId");
        // Tracked before the request is emitted, so it is logged even if the delete later fails or
        // nothing is subscribed.
        this.analyticsService.trackEvent(AnalyticsEvent.DeleteRating.INSTANCE);
        this.deleteSubject.call(new DeletionParameters(poolId, ratingId));
    }

    public void updateRating(@NotNull String poolId, @NotNull String ratingId, int rating) {
        Intrinsics.checkNotNullParameter(poolId, "poolId");
        Intrinsics.checkNotNullParameter(ratingId, "ratingId");
        // The event records the previous and new rating. After setRating(3), updateRating(p, r, 5)
        // tracks EditRating(3, 5) and leaves currentRating at 5; without an earlier setRating the
        // previous value is -1.
        this.analyticsService.trackEvent(new AnalyticsEvent.EditRating(this.currentRating, rating));
        // Stored before the request is sent and not rolled back if the update fails.
        this.currentRating = rating;
        this.updateSubject.call(new UpdateParameters(poolId, ratingId, rating));
    }

    /**
     * Only updates the baseline for the next EditRating event; it sends nothing to the service.
     */
    public void setRating(int rating) {
        this.currentRating = rating;
    }

    /**
     * Value holder carried through updateSubject; equals and hashCode cover all three fields.
     */
    private static final class UpdateParameters {
        @NotNull
        private final String poolId;
        @NotNull
        private final String ratingId;
        private final int rating;

        @NotNull
        public final String getPoolId() {
            return this.poolId;
        }

        @NotNull
        public final String getRatingId() {
            return this.ratingId;
        }

        public final int getRating() {
            return this.rating;
        }

        public UpdateParameters(@NotNull String poolId, @NotNull String ratingId, int rating) {
            Intrinsics.checkNotNullParameter(poolId, "poolId");
            Intrinsics.checkNotNullParameter(ratingId, "ratingId");
            this.poolId = poolId;
            this.ratingId = ratingId;
            this.rating = rating;
        }

        @NotNull
        public String toString() {
            return "UpdateParameters(poolId=" + this.poolId + ", ratingId=" + this.ratingId + ", rating=" + this.rating + ")";
        }

        public int hashCode() {
            String value = this.poolId;
            // Example: poolId "a" (hash 97), ratingId "b" (98) and rating 4 give (97*31 + 98)*31 +
            // 4 = 96259; int overflow wraps silently.
            int result = (value != null ? value.hashCode() : 0) * 31;
            value = this.ratingId;
            return (result + (value != null ? value.hashCode() : 0)) * 31 + this.rating;
        }

        /**
         * The same instance is equal at once; otherwise both ids must match by equals and the
         * ratings by value.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof UpdateParameters) {
                    UpdateParameters parameters = (UpdateParameters)other;
                    if (Intrinsics.areEqual(this.poolId, parameters.poolId) && Intrinsics.areEqual(this.ratingId, parameters.ratingId)) {
                        if (this.rating == parameters.rating) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Value holder carried through deleteSubject; its identity is the pair of ids.
     */
    private static final class DeletionParameters {
        @NotNull
        private final String poolId;
        @NotNull
        private final String ratingId;

        @NotNull
        public final String getPoolId() {
            return this.poolId;
        }

        @NotNull
        public final String getRatingId() {
            return this.ratingId;
        }

        public DeletionParameters(@NotNull String poolId, @NotNull String ratingId) {
            Intrinsics.checkNotNullParameter(poolId, "poolId");
            Intrinsics.checkNotNullParameter(ratingId, "ratingId");
            this.poolId = poolId;
            this.ratingId = ratingId;
        }

        @NotNull
        public String toString() {
            return "DeletionParameters(poolId=" + this.poolId + ", ratingId=" + this.ratingId + ")";
        }

        public int hashCode() {
            String value = this.poolId;
            // Example: poolId "a" and ratingId "b" give 97*31 + 98 = 3105.
            int result = (value != null ? value.hashCode() : 0) * 31;
            value = this.ratingId;
            return result + (value != null ? value.hashCode() : 0);
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof DeletionParameters) {
                    DeletionParameters parameters = (DeletionParameters)other;
                    if (Intrinsics.areEqual(this.poolId, parameters.poolId) && Intrinsics.areEqual(this.ratingId, parameters.ratingId)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
