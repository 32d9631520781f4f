/*
 * Runs the pool queries against three backend APIs. Each query first asks the token source for the
 * subscription key and auth token, then passes both, with a request body built when the method is
 * called, to an API call on a background scheduler. The older calls (pool stubs, charge-point
 * status, pools by id) stay on RxJava 1, wrap their work in defer and turn any failure into an
 * empty result. The newer POI searches convert the token Single to RxJava 2, use the
 * DataSourceProvider scheduler and route failures to mappers that throw, so errors reach the
 * subscriber.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.app.config.DataSourceProvider;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatus;
import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatusRequest;
import com.torvatec.chargenow.data.dynamicdata.IDynamicDataServiceApi;
import com.torvatec.chargenow.data.poolquery.IPoolQueryServiceApi;
import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.data.poolquery.PoolStubsFilterOld;
import com.torvatec.chargenow.data.poolquery.PoolsFilterOld;
import com.torvatec.chargenow.data.poolquerynext.FilterCriteria;
import com.torvatec.chargenow.data.poolquerynext.IPoiStaticDataApi;
import com.torvatec.chargenow.data.poolquerynext.PoiClusterRequest;
import com.torvatec.chargenow.data.poolquerynext.PoiClusterResponse;
import com.torvatec.chargenow.data.poolquerynext.PoolFilterCriteria;
import com.torvatec.chargenow.data.poolquerynext.PoolSearchRequest;
import com.torvatec.chargenow.data.poolquerynext.SearchCriteria;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;
import rx.functions.Func0;
import rx.functions.Func1;

public final class PoolQueryServiceImpl implements PoolQueryService {
    private final FilterController poolFilterService;
    private final TokenSource accessService;
    private final IPoolQueryServiceApi poolQueryApi;
    private final IPoiStaticDataApi poiStaticDataApi;
    private final IDynamicDataServiceApi dynamicDataApi;
    /**
     * Scheduler source for the RxJava 1 chains; its io scheduler runs the old API calls.
     */
    private final SchedulerProvider rx1SchedulerProvider;
    /**
     * Scheduler source for the RxJava 2 chains; searchPoiClusters and getPoolsAsList subscribe on
     * its getDataSource scheduler.
     */
    private final DataSourceProvider schedulerProvider;

    /**
     * Only stores the dependencies; none of them is called until a query method runs.
     */
    public PoolQueryServiceImpl(@NotNull FilterController poolFilterService, @NotNull TokenSource accessService, @NotNull IPoolQueryServiceApi poolQueryServiceApi, @NotNull IPoiStaticDataApi poiStaticDataApi, @NotNull IDynamicDataServiceApi dynamicDataServiceApi, @NotNull SchedulerProvider rx1SchedulerProvider, @NotNull DataSourceProvider schedulerProvider) {
        this.poolFilterService = poolFilterService;
        this.accessService = accessService;
        this.poolQueryApi = poolQueryServiceApi;
        this.poiStaticDataApi = poiStaticDataApi;
        this.dynamicDataApi = dynamicDataServiceApi;
        this.rx1SchedulerProvider = rx1SchedulerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    @NotNull
    public Observable<List<PoolStub>> getPoolStubs(double latitude, double longitude, double radius) {
        // The filter is built from the controller's current state when this method runs, not at
        // subscription. Filter changes made later do not reach an Observable that has already been
        // returned.
        PoolStubsFilterOld create = PoolStubsFilterOld.Companion.create(latitude, longitude, radius, this.poolFilterService.getCurrentState());
        // defer postpones the token request until subscription and repeats it for each subscriber,
        // so every subscription fetches tokens anew.
        Observable<List<PoolStub>> defer = Observable.defer(new Func0<Observable<List<PoolStub>>>() {
            @Override
            public Observable<List<PoolStub>> call() {
                // A failure in either the token fetch or the API call reaches onErrorReturn and
                // becomes an empty list. The Single is then turned into an Observable with one
                // item.
                return PoolQueryServiceImpl.access$getAccessService$p(PoolQueryServiceImpl.this).getDcsTokens()
                        .flatMap(new Func1<TokenSource.DcsTokens, Single<? extends List<PoolStub>>>() {
                            @Override
                            public Single<? extends List<PoolStub>> call(TokenSource.DcsTokens tokens) {
                                // toV1Single adapts the API's RxJava 2 Single to this RxJava 1
                                // chain, and subscribeOn moves the request onto the io scheduler.
                                return RxJavaInterop.toV1Single(PoolQueryServiceImpl.access$getPoolQueryApi$p(PoolQueryServiceImpl.this)
                                        .getPoolStubs(tokens.getDcsSubscriptionKey(), tokens.getDcsAuthToken(), create))
                                        .subscribeOn(PoolQueryServiceImpl.access$getRx1SchedulerProvider$p(PoolQueryServiceImpl.this).getIoScheduler());
                            }
                        }).onErrorReturn(EmptyPoolStubsOnError.instance).toObservable();
            }
        });
        return defer;
    }

    @Override
    @NotNull
    public Single<ChargePointsStatus> getDynamicDataByIds(@NotNull List<String> chargePointIds) {
        // Wraps each id in a ChargePointId, keeping input order and duplicates. An empty input
        // gives a request with no ids.
        Iterable<String> iterable = chargePointIds;
        // collectionSizeOrDefault returns the size of a Collection, which a List always is, so the
        // list is presized exactly.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String str : iterable) {
            arrayList.add(new ChargePointsStatusRequest.ChargePointId(str));
        }
        // The ids are converted eagerly, but the tokens and the request are fetched anew on each
        // subscription.
        Single<ChargePointsStatus> defer = Single.defer(new Callable<Single<ChargePointsStatus>>() {
            @Override
            public Single<ChargePointsStatus> call() {
                // Any failure yields a ChargePointsStatus with an empty list instead of an error,
                // so the result alone does not tell a failure apart from an empty answer.
                return PoolQueryServiceImpl.access$getAccessService$p(PoolQueryServiceImpl.this).getDcsTokens()
                        .flatMap(new Func1<TokenSource.DcsTokens, Single<? extends ChargePointsStatus>>() {
                            @Override
                            public Single<? extends ChargePointsStatus> call(TokenSource.DcsTokens tokens) {
                                return RxJavaInterop.toV1Single(PoolQueryServiceImpl.access$getDynamicDataApi$p(PoolQueryServiceImpl.this)
                                        .getChargePointById(tokens.getDcsSubscriptionKey(), tokens.getDcsAuthToken(), new ChargePointsStatusRequest(arrayList)))
                                        .subscribeOn(PoolQueryServiceImpl.access$getRx1SchedulerProvider$p(PoolQueryServiceImpl.this).getIoScheduler());
                            }
                        }).onErrorReturn(EmptyChargePointsOnError.instance);
            }
        });
        return defer;
    }

    @Override
    @NotNull
    public Single<List<Pool>> getPoolsAsListOld(@NotNull List<String> poolIds, boolean useCurrentFilter) {
        // The flag picks the controller's current state or its default state, read once when this
        // method runs. For example, false queries with the default state even if the current state
        // differs.
        PoolsFilterOld poolsFilterOld = new PoolsFilterOld(poolIds, useCurrentFilter ? this.poolFilterService.getCurrentState() : this.poolFilterService.getDefaultState());
        Single<List<Pool>> defer = Single.defer(new Callable<Single<List<Pool>>>() {
            @Override
            public Single<List<Pool>> call() {
                // Same token-then-request chain as getPoolStubs. A failure becomes an empty list,
                // so getPoolsOld, which is built on this, completes with no items.
                return PoolQueryServiceImpl.access$getAccessService$p(PoolQueryServiceImpl.this).getDcsTokens()
                        .flatMap(new Func1<TokenSource.DcsTokens, Single<? extends List<Pool>>>() {
                            @Override
                            public Single<? extends List<Pool>> call(TokenSource.DcsTokens tokens) {
                                return RxJavaInterop.toV1Single(PoolQueryServiceImpl.access$getPoolQueryApi$p(PoolQueryServiceImpl.this)
                                        .getPools(tokens.getDcsSubscriptionKey(), tokens.getDcsAuthToken(), poolsFilterOld))
                                        .subscribeOn(PoolQueryServiceImpl.access$getRx1SchedulerProvider$p(PoolQueryServiceImpl.this).getIoScheduler());
                            }
                        }).onErrorReturn(EmptyPoolsOnError.instance);
            }
        });
        return defer;
    }

    @Override
    @NotNull
    public io.reactivex.Single<PoiClusterResponse> searchPoiClusters(@NotNull SearchCriteria searchCriteria) {
        // Pairs the search criteria with a newly built FilterCriteria; no state from the filter
        // controller goes into this request.
        PoiClusterRequest poiClusterRequest = new PoiClusterRequest(searchCriteria, new FilterCriteria());
        // getDcsTokens is called when this method runs rather than on each subscription, since no
        // defer wraps it. Its RxJava 1 Single is adapted to RxJava 2 before flatMap.
        io.reactivex.Single<PoiClusterResponse> result = RxJavaInterop.toV2Single(this.accessService.getDcsTokens())
                .flatMap(new Function<TokenSource.DcsTokens, SingleSource<? extends PoiClusterResponse>>() {
                    @Override
                    public SingleSource<? extends PoiClusterResponse> apply(@NotNull TokenSource.DcsTokens tokens) {
                        // The API already returns an RxJava 2 Single, so no adapter is needed;
                        // subscribeOn puts it on the data-source scheduler.
                        return PoolQueryServiceImpl.access$getPoiStaticDataApi$p(PoolQueryServiceImpl.this)
                                .searchPoiClusters(tokens.getDcsSubscriptionKey(), tokens.getDcsAuthToken(), poiClusterRequest)
                                .subscribeOn(PoolQueryServiceImpl.access$getSchedulerProvider$p(PoolQueryServiceImpl.this).getDataSource());
                    }
                }).onErrorReturn(ClustersErrorRethrower.instance);
        // ClustersErrorRethrower throws inside onErrorReturn, so a failed token fetch or search
        // still ends this Single with an error.
        return result;
    }

    @Override
    @NotNull
    public io.reactivex.Single<List<Object>> getPoolsAsList(@NotNull List<String> poolIds, boolean useCurrentFilter) {
        // The request carries the given ids with a newly built PoolFilterCriteria.
        PoolFilterCriteria poolFilterCriteria = new PoolFilterCriteria();
        PoolSearchRequest poolSearchRequest = new PoolSearchRequest(poolIds, poolFilterCriteria);
        // Same shape as searchPoiClusters: tokens adapted from RxJava 1, the pool search on the
        // data-source scheduler, and PoolsErrorRethrower throwing so that failures stay errors.
        io.reactivex.Single<List<Object>> result = RxJavaInterop.toV2Single(this.accessService.getDcsTokens())
                .flatMap(new Function<TokenSource.DcsTokens, SingleSource<? extends List<Object>>>() {
                    @Override
                    public SingleSource<? extends List<Object>> apply(@NotNull TokenSource.DcsTokens tokens) {
                        return PoolQueryServiceImpl.access$getPoiStaticDataApi$p(PoolQueryServiceImpl.this)
                                .searchPools(tokens.getDcsSubscriptionKey(), tokens.getDcsAuthToken(), poolSearchRequest)
                                .subscribeOn(PoolQueryServiceImpl.access$getSchedulerProvider$p(PoolQueryServiceImpl.this).getDataSource());
                    }
                }).onErrorReturn(PoolsErrorRethrower.instance);
        return result;
    }

    @Override
    @NotNull
    public Observable<Pool> getPoolsOld(@NotNull List<String> poolIds, boolean useCurrentFilter) {
        // Flattens the list into one emission per pool, in list order. Because getPoolsAsListOld
        // maps errors to an empty list, a failure shows here as completion with no items.
        Observable<Pool> flatMapObservable = getPoolsAsListOld(poolIds, useCurrentFilter).flatMapObservable(PoolsToObservable.instance);
        return flatMapObservable;
    }

    /**
     * These static accessors give the anonymous callbacks above access to the private
     * dependencies; each one returns its field.
     */
    public static final TokenSource access$getAccessService$p(PoolQueryServiceImpl poolQueryServiceImpl) {
        return poolQueryServiceImpl.accessService;
    }

    public static final IDynamicDataServiceApi access$getDynamicDataApi$p(PoolQueryServiceImpl poolQueryServiceImpl) {
        return poolQueryServiceImpl.dynamicDataApi;
    }

    public static final IPoiStaticDataApi access$getPoiStaticDataApi$p(PoolQueryServiceImpl poolQueryServiceImpl) {
        return poolQueryServiceImpl.poiStaticDataApi;
    }

    public static final IPoolQueryServiceApi access$getPoolQueryApi$p(PoolQueryServiceImpl poolQueryServiceImpl) {
        return poolQueryServiceImpl.poolQueryApi;
    }

    public static final SchedulerProvider access$getRx1SchedulerProvider$p(PoolQueryServiceImpl poolQueryServiceImpl) {
        return poolQueryServiceImpl.rx1SchedulerProvider;
    }

    public static final DataSourceProvider access$getSchedulerProvider$p(PoolQueryServiceImpl poolQueryServiceImpl) {
        return poolQueryServiceImpl.schedulerProvider;
    }
}
