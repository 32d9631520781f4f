/*
 * Presents the user's own ratings as one stream of OwnRatingsState values. refresh() triggers a
 * fetch of all ratings, then a query for the pools they reference, and pairs both into a Loaded
 * state; saveRating() sends a rating to be deleted, and each success becomes Saved. Fetch and pool
 * failures travel through errorSubject as LoadError and delete failures through stateSubject as
 * SaveError, so no failure ends the streams. observeStates merges the four sources onto the main
 * scheduler, and it must be subscribed before refresh() or saveRating(), because a PublishRelay
 * drops values sent while nobody subscribes.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings;

import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.data.privaterating.PrivateRating;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.pool.service.PoolQueryService;
import com.torvatec.chargenow.rating.RatingService;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class OwnRatingsPresenterImpl implements OwnRatingsPresenter {
    private final AnalyticsService analyticsService;
    /**
     * Fed by saveRating and consumed by saveResultObservable, one delete request per value.
     */
    private final com.jakewharton.rxrelay.PublishRelay<OwnRating> ownRatingSubject;
    /**
     * Each Unit pushed here by refresh() starts one fetch of all ratings.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Unit> refreshSubject;

    /**
     * Receives failures of the ratings fetch and of the pool query, which reach the view as
     * LoadError.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Throwable> errorSubject;

    /**
     * Receives SaveError states pushed from inside the delete chains; they reach the view
     * unchanged.
     */
    private final com.jakewharton.rxrelay.PublishRelay<OwnRatingsState> stateSubject;

    private final Observable<Unit> saveResultObservable;

    private final Observable<List<PrivateRating>> ownRatingsObservable;

    /**
     * One pool list per ratings list, queried by the pool ids of those ratings.
     */
    private final Observable<List<Pool>> poolsObservable;

    /**
     * Emits the shared Saved state once for each delete result.
     */
    private final Observable<OwnRatingsState.Saved> saveErrorObservable;

    /**
     * Emits a Loaded state each time a pool list arrives, paired with the latest ratings list.
     */
    private final Observable<OwnRatingsState.Loaded> loadedObservable;

    private final Observable<OwnRatingsState.LoadError> loadErrorObservable;

    private final Observable<OwnRatingsState> stateObservable;

    /**
     * The four streams merged by observeStates: loaded, saved, load error and pushed states.
     */
    private final List<Observable<? extends OwnRatingsState>> sources;

    private final PoolQueryService poolService;

    private final RatingService ratingService;

    private final SchedulerProvider schedulerProvider;

    /**
     * Only builds the stream graph; no request runs until observeStates is subscribed and refresh
     * or saveRating is called.
     */
    public OwnRatingsPresenterImpl(@NotNull RatingService ratingService, @NotNull PoolQueryService poolService, @NotNull AnalyticsService analyticsService, @NotNull SchedulerProvider schedulerProvider) {
        this.ratingService = ratingService;
        this.poolService = poolService;
        this.analyticsService = analyticsService;
        this.schedulerProvider = schedulerProvider;
        // Relays carry only values, never errors or completion, so every failure below has to be
        // turned into a value before it reaches them.
        this.ownRatingSubject = com.jakewharton.rxrelay.PublishRelay.create();
        this.refreshSubject = com.jakewharton.rxrelay.PublishRelay.create();
        this.errorSubject = com.jakewharton.rxrelay.PublishRelay.create();
        this.stateSubject = com.jakewharton.rxrelay.PublishRelay.create();
        // One deleteRating2 call per OwnRating, keyed by its rating's pool id and rating id. A
        // failed delete becomes SaveError through stateSubject, and later deletes still run.
        this.saveResultObservable = this.ownRatingSubject.flatMap(new Func1<OwnRating, Observable<? extends Unit>>() {
            @Override
            public final Observable<? extends Unit> call(OwnRating ownRating) {
                // flatMap lets deletes overlap, so their Saved states arrive in completion order
                // rather than request order.
                return OwnRatingsPresenterImpl.this.ratingService.deleteRating(ownRating.getRating().getPoolId(), ownRating.getRating().getRatingId()).toObservable().onErrorResumeNext(new Func1<Throwable, Observable<? extends Unit>>() {
                    @Override
                    public final Observable<? extends Unit> call(Throwable error) {
                        OwnRatingsPresenterImpl.this.stateSubject.call(new OwnRatingsState.SaveError(error));
                        // Returning empty means no Saved state is emitted for this rating.
                        return Observable.empty();
                    }
                });
            }
        });
        // Each refresh() fetches all ratings. A failure goes to errorSubject instead of to
        // subscribers, and later refreshes still load. replay(1).refCount() lets poolsObservable and the
        // withLatestFrom in loadedObservable share one upstream subscription, so a refresh fetches
        // once, and late subscribers get the last list.
        this.ownRatingsObservable = this.refreshSubject.flatMap(new Func1<Unit, Observable<? extends List<PrivateRating>>>() {
            @Override
            public final Observable<? extends List<PrivateRating>> call(Unit unit) {
                // The fetched list passes through ListPassThroughMapper unchanged.
                return OwnRatingsPresenterImpl.this.ratingService.getAllRatings().toObservable().map(ListPassThroughMapper.INSTANCE).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<PrivateRating>>>() {
                    @Override
                    public final Observable<? extends List<PrivateRating>> call(Throwable error) {
                        OwnRatingsPresenterImpl.this.errorSubject.call(error);
                        // With the inner stream empty, a failed fetch emits no list, so neither a
                        // pool query nor a Loaded state follows it.
                        return Observable.empty();
                    }
                });
            }
        }).replay(1).refCount();
        // A failed pool query goes to errorSubject, and this stream keeps running for later refreshes.
        this.poolsObservable = this.ownRatingsObservable.flatMap(new Func1<List<PrivateRating>, Observable<? extends List<Pool>>>() {
            @Override
            public final Observable<? extends List<Pool>> call(List<PrivateRating> ownRatings) {
                // Collects the pool id of each rating in rating order, duplicates included; the
                // capacity hint is the list's size, with 10 used only when the input is not a
                // Collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ownRatings, 10));
                for (PrivateRating privateRating : ownRatings) {
                    arrayList.add(privateRating.getPoolId());
                }
                // Mask 2 makes the second argument fall back to its default value.
                return PoolQueryService.PoolServiceStatics.getPoolsAsListOld(OwnRatingsPresenterImpl.this.poolService, arrayList, false, 2, null).toObservable().onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Pool>>>() {
                    @Override
                    public final Observable<? extends List<Pool>> call(Throwable error) {
                        OwnRatingsPresenterImpl.this.errorSubject.call(error);
                        // A failed pool query emits no pools, so that refresh produces no Loaded
                        // state.
                        return Observable.empty();
                    }
                });
            }
        });
        // If this chain errors anyway, the error is pushed as SaveError and this stream completes,
        // so it yields no further Saved states.
        this.saveErrorObservable = this.saveResultObservable.map(RefreshMapper.INSTANCE).onErrorResumeNext(new Func1<Throwable, Observable<? extends OwnRatingsState.Saved>>() {
            @Override
            public final Observable<? extends OwnRatingsState.Saved> call(Throwable error) {
                OwnRatingsPresenterImpl.this.stateSubject.call(new OwnRatingsState.SaveError(error));
                return Observable.empty();
            }
        });
        // withLatestFrom emits only when pools arrive and ignores ratings lists arriving alone; if
        // a second refresh delivers a new list before the first pool query finishes, the first
        // pools are paired with the newer list.
        this.loadedObservable = this.poolsObservable.withLatestFrom(this.ownRatingsObservable, RatingListsCombiner.INSTANCE);
        this.loadErrorObservable = this.errorSubject.map(ErrorMapper.INSTANCE);
        // In this class only SaveError is pushed into stateSubject, and it passes through
        // unchanged.
        this.stateObservable = this.stateSubject.map(StatePassThroughMapper.INSTANCE);
        this.sources = CollectionsKt.listOf(this.loadedObservable, this.saveErrorObservable, this.loadErrorObservable, this.stateObservable);
    }

    @Override
    @NotNull
    public Observable<OwnRatingsState> observeStates() {
        // Each call builds a new merged stream, and each subscriber subscribes to the delete chain
        // separately, so two subscribers would send two deletes per saveRating call.
        Observable<OwnRatingsState> observeOn = Observable.merge(this.sources).observeOn(this.schedulerProvider.getMainScheduler());
        return observeOn;
    }

    @Override
    public void trackScreenOpened() {
        // Only logs the analytics event; no stream is touched.
        this.analyticsService.trackEvent(AnalyticsEvent.ClickOnMyRatings.INSTANCE);
    }

    @Override
    public void saveRating(@NotNull OwnRating ownRating) {
        // The event is logged before the delete is requested, whether or not the delete later
        // succeeds.
        this.analyticsService.trackEvent(AnalyticsEvent.DeleteRating.INSTANCE);
        // Queues the rating for deletion through ratingService.deleteRating; the outcome arrives
        // later in observeStates as Saved or SaveError.
        this.ownRatingSubject.call(ownRating);
    }

    @Override
    public void refresh() {
        // Starts one ratings fetch and one pool query; lost if observeStates has no subscriber at
        // that moment.
        this.refreshSubject.call(Unit.INSTANCE);
    }
}
