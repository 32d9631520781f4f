/*
 * Declares the pool and charge-point queries, mixing RxJava 1 types (Observable, rx.Single) with
 * RxJava 2 io.reactivex.Single. The nested statics serve callers that leave out the filter flag of
 * getPoolsAsList, getPoolsOld and getPoolsAsListOld. Each takes the service, the arguments, a bit
 * mask of omitted parameters and a marker, fills in the default, then calls the interface method.
 * The call therefore runs whichever implementation the service object has.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatus;
import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.data.poolquerynext.PoiClusterResponse;
import com.torvatec.chargenow.data.poolquerynext.SearchCriteria;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;

public interface PoolQueryService {

    @NotNull
    Observable<List<PoolStub>> getPoolStubs(double latitude, double longitude, double radius);

    @NotNull
    Single<ChargePointsStatus> getDynamicDataByIds(@NotNull List<String> chargePointIds);

    @NotNull
    io.reactivex.Single<List<Object>> getPoolsAsList(@NotNull List<String> poolIds, boolean useCurrentFilter /* = true */);

    @NotNull
    Observable<Pool> getPoolsOld(@NotNull List<String> poolIds, boolean useCurrentFilter /* = true */);

    @NotNull
    Single<List<Pool>> getPoolsAsListOld(@NotNull List<String> poolIds, boolean useCurrentFilter/* = true */);

    @NotNull
    io.reactivex.Single<PoiClusterResponse> searchPoiClusters(@NotNull SearchCriteria searchCriteria);

    /**
     * Helpers for calls that omit useCurrentFilter. The three methods share one shape and differ
     * only in which interface method they forward to.
     */
    final class PoolServiceStatics {
        public static io.reactivex.Single getPoolsAsList(PoolQueryService poolQueryService, List poolIds, boolean useCurrentFilter, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException before any query
            // starts.
            if (marker == null) {
                // Bit value 2 marks the flag as omitted and forces it to true. With mask 2 and
                // false passed, the query still uses true; with mask 0 it keeps false. Other bits
                // are not checked.
                if ((mask & 2) != 0) {
                    useCurrentFilter = true;
                }
                return poolQueryService.getPoolsAsList(poolIds, useCurrentFilter);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPoolsAsList");
        }

        public static Observable getPoolsOld(PoolQueryService poolQueryService, List poolIds, boolean useCurrentFilter, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 2) != 0) {
                    useCurrentFilter = true;
                }
                return poolQueryService.getPoolsOld(poolIds, useCurrentFilter);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPoolsOld");
        }

        public static Single getPoolsAsListOld(PoolQueryService poolQueryService, List poolIds, boolean useCurrentFilter, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 2) != 0) {
                    useCurrentFilter = true;
                }
                return poolQueryService.getPoolsAsListOld(poolIds, useCurrentFilter);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPoolsAsListOld");
        }
    }
}
