/*
 * Declares station lookups as RxJava Observables. The map-area searches return gas-station and
 * pool locations mixed in one list, and the dynamic-data calls return pool locations carrying live
 * charge-point status. The nested helper class supplies the boolean default for the two pool-data
 * calls from a bit mask and rejects a non-null marker argument.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.model.map.Viewport;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * The repository for the Stations.
 */
public interface StationRepository {

    @NotNull
    Observable<List<ChargeLocation>> fetchStationsInViewport(@NotNull Viewport viewport);

    /**
     * The implementation divides the radius by 1000 before the gas-station query but passes it
     * unchanged to the pool query.
     */
    @NotNull
    Observable<List<ChargeLocation>> fetchStations(double latitude, double longitude, double radius);

    /**
     * Looks up pools by id and returns them with live charge-point status; the boolean is
     * forwarded as the refresh flag to both pool loads.
     */
    @NotNull
    Observable<List<ChargeLocation.PoolLocation>> fetchDynamicPoolDataByIds(
        @NotNull List<String> poolIds,
        boolean cachePolicy);

    /**
     * The implementation emits nothing, rather than an empty list, when no location could be built
     * for the stub.
     */
    @NotNull
    Observable<ChargeLocation.PoolLocation> fetchDynamicPoolStub(@NotNull PoolStub poolStub);

    @NotNull
    Observable<List<ChargeLocation.PoolLocation>> fetchDynamicPoolData(
        @NotNull List<PoolStub> poolStubs,
        boolean forceUpdate);

    /**
     * The implementation emits only the station's refreshed form, and a gas station comes back
     * unchanged.
     */
    @NotNull
    Observable<ChargeLocation> fetchDynamicStation(@NotNull ChargeLocation station);

    /**
     * The result keeps the order of the input stations, with each pool location replaced by its
     * refreshed form when one was fetched.
     */
    @NotNull
    Observable<List<ChargeLocation>> fetchDynamicData(
        @NotNull List<? extends ChargeLocation> stations);

    /**
     * Default-argument helpers: when bit 1 of the mask is set, the flag defaults to true.
     */
    public static final class StationRepositoryDefaults {
        public static Observable fetchDynamicPoolDataByIds(
            StationRepository repository,
            List poolIds,
            boolean flag,
            int mask,
            Object marker
        ) {
            // A non-null marker marks a super call, which this helper refuses by throwing.
            if (marker != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not " +
                        "supported in this target, function: fetchDynamicPoolDataByIds");
            } else {
                // Example: mask 2 with flag false calls through with true, while mask 0 keeps the
                // caller's flag.
                if ((mask & 2) != 0) {
                    flag = true;
                }

                return repository.fetchDynamicPoolDataByIds(poolIds, flag);
            }
        }

        /**
         * Uses the same mask and marker handling as the helper above, forwarding to
         * fetchDynamicPoolData instead.
         */
        public static Observable fetchDynamicPoolData(
            StationRepository repository,
            List poolStubs,
            boolean flag,
            int mask,
            Object marker
        ) {
            if (marker != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported" +
                        " in this target, function: fetchDynamicPoolData");
            } else {
                if ((mask & 2) != 0) {
                    flag = true;
                }

                return repository.fetchDynamicPoolData(poolStubs, flag);
            }
        }


    }
}
