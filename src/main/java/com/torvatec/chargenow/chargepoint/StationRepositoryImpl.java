/*
 * Implements the station repository on top of the pool query service and the gas-station service,
 * with the filter controller and request context deciding which sources are queried. fetchStations
 * runs one gas-station query and one pool query, flattens each to single items, converts them to
 * ChargeLocation, regroups them and zips both into one list. The dynamic-data path reduces
 * stations or pool ids to pool stubs, loads full pools by stub id, requests live charge-point
 * status for each pool and attaches it to a new pool location. fetchDynamicData then puts the
 * refreshed pools back into the caller's order by matching names.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.poolquery.ChargePoint;
import com.torvatec.chargenow.data.poolquery.ChargingStation;
import com.torvatec.chargenow.data.poolquery.Location2;
import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.domain.services.gasstation.GasStationService;
import com.torvatec.chargenow.pool.service.PoolQueryService;
import com.torvatec.chargenow.persistence.filter.FilterOption;
import com.torvatec.chargenow.model.map.Viewport;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

/**
 * The StationRepository Implementation
 */
public final class StationRepositoryImpl implements StationRepository {
    private final PoolQueryService poolService;
    private final GasStationService gasStationService;
    /**
     * Only its charger session is read here, to check gas-station support.
     */
    private final RequestContext brandService;
    /**
     * Its current state is read afresh on every fetchStations call.
     */
    private final FilterController filterService;

    public StationRepositoryImpl(
        @NotNull PoolQueryService poolService,
        @NotNull GasStationService gasStationService,
        @NotNull RequestContext brandService,
        @NotNull FilterController filterService) {
        this.poolService = poolService;
        this.gasStationService = gasStationService;
        this.brandService = brandService;
        this.filterService = filterService;
    }

    /**
     * The distance is in metres, as returned by SphericalUtil; fetchGasStations divides it by 1000
     * while fetchPools uses it as is.
     */
    private double getViewportRadius(VisibleRegion visibleRegion) {
        // distance between the center of the visible region and its far-left corner
        return com.google.maps.android.SphericalUtil.computeDistanceBetween(visibleRegion.latLngBounds.getCenter(), visibleRegion.farLeft);
    }

    @NotNull
    @Override
    public Observable<List<ChargeLocation>> fetchStationsInViewport(@NotNull Viewport viewport) {
        // The viewport is reduced to the center of its bounds plus that radius, so the query
        // covers a circle rather than the visible region's own shape.
        return fetchStations(
            viewport.getVisibleRegion().latLngBounds.getCenter().latitude,
            viewport.getVisibleRegion().latLngBounds.getCenter().longitude,
            getViewportRadius(viewport.getVisibleRegion())
        );
    }

    private Observable<List<ChargeLocation>> fetchGasStations(double latitude, double longitude, double viewPortRadius) {
        // Only this query divides the radius by 1000, so 2500 becomes 2.5. toList gathers the
        // converted stations back into one list once the source completes.
        return gasStationService.getGasStations(latitude, longitude, viewPortRadius / 1000)
            .toObservable()
            .flatMap(ListToObservable.INSTANCE)
            .map(GasStationToStation.INSTANCE)
            .toList();
    }

    private Observable<List<ChargeLocation>> fetchPools(double latitude, double longitude, double viewPortRadius) {
        // The stub list is split into single stubs, each is turned into a pool location, and the
        // locations are collected again; the radius goes through without conversion.
        return poolService.getPoolStubs(latitude, longitude, viewPortRadius)
            .flatMap(PoolStubListToObservable.INSTANCE)
            .map(PoolStubToStation.INSTANCE)
            .toList();
    }

    @NotNull
    @Override
    public Observable<List<ChargeLocation>> fetchStations(
        double latitude,
        double longitude,
        double viewPortRadius) {
        // Both filter flags are read once per call, so changing a filter later does not affect an
        // Observable that was already returned.
        boolean filterGasStations = filterService.getCurrentState().isFilterActive(FilterOption.STATION_GAS);
        boolean filterPools = filterService.getCurrentState().isFilterActive(FilterOption.STATION_POOL);
        // Gas stations need both session support and an active filter. Otherwise a single empty
        // list is emitted instead, so zip still receives one item from each side.
        Observable<List<ChargeLocation>> gasStations = brandService.getChargerSession().getSupportsGasStations() &&
            filterGasStations ?
            fetchGasStations(latitude, longitude, viewPortRadius) :
            Observable.just(CollectionsKt.emptyList());
        Observable<List<ChargeLocation>> pools = filterPools ?
            fetchPools(latitude, longitude, viewPortRadius) :
            Observable.just(CollectionsKt.emptyList());
        // Each source emits exactly one list, so zip produces one merged list with gas stations
        // ahead of pools; an error in either source ends the result with that error.
        return Observable.zip(gasStations, pools, StationListMerger.INSTANCE);
    }

    @NotNull
    @Override
    public Observable<List<ChargeLocation.PoolLocation>> fetchDynamicPoolDataByIds(@NotNull List<String> poolIds, boolean refresh) {
        // Loads full pools by id, rebuilds a stub for each pool from its first charging station's
        // coordinates and runs fetchDynamicPoolData on those stubs. The map yields an Observable
        // rather than a list, and flatMap with ObservableIdentity flattens it.
        return poolService
            .getPoolsAsListOld(poolIds, refresh)
            .map(poolList -> {
                // collectionSizeOrDefault presizes the list to the source's size, or to 10 when
                // the source is not a Collection.
                ArrayList<PoolStub> tempPoolStubs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(poolList, 10));
                for (Pool pool : poolList) {
                    String poolId = pool.getPoolId();
                    ChargingStation chargingStation = pool.getFirstChargingStation();
                    Location2 location;
                    Location2.Coordinates coordinates;
                    // A missing charging station, location or coordinates gives 0.0; for example,
                    // a pool with no charging station gets a stub at latitude 0.0, longitude 0.0.
                    double latitude = chargingStation != null
                        && (location = chargingStation.getLocation()) != null
                        && (coordinates = location.getCoordinates()) != null ?
                        coordinates.getLatitude() :
                        0.0;
                    // The first charging station is fetched again for the longitude, which then
                    // goes through the same null checks.
                    chargingStation = pool.getFirstChargingStation();
                    tempPoolStubs.add(new PoolStub(
                        poolId,
                        latitude,
                        chargingStation != null
                            && (location = chargingStation.getLocation()) != null
                            && (coordinates = location.getCoordinates()) != null ?
                            coordinates.getLongitude() :
                            0.0,
                        0));
                }
                // The same refresh value is forwarded, so it also reaches the pool reload inside
                // fetchDynamicPoolData.
                return fetchDynamicPoolData(tempPoolStubs, refresh);
            })
            .toObservable().flatMap(ObservableIdentity.INSTANCE);
    }

    @NotNull
    @Override
    public Observable<ChargeLocation.PoolLocation> fetchDynamicPoolStub(@NotNull PoolStub poolStub) {
        // Mask 2 replaces the false argument with true, so a single stub is always reloaded with
        // forceUpdate true. An empty result is filtered out, so the stream emits nothing instead
        // of throwing.
        return StationRepositoryDefaults.fetchDynamicPoolData(
            this,
            CollectionsKt.listOf(poolStub),
            false,
            2,
            null
        )
            .filter(NonEmptyPoolFilter.INSTANCE)
            .map(FirstPoolMapper.INSTANCE);
    }

    @NotNull
    @Override
    public Observable<List<ChargeLocation.PoolLocation>> fetchDynamicPoolData(
            @NotNull List<PoolStub> poolStubs,
            boolean forceUpdate
    ) {
        // Only stub ids go to the pool service; the stubs themselves are kept to match each
        // returned pool back to its stub.
        List<String> poolStubIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(poolStubs, 10));
        for (PoolStub dynamicPoolData : poolStubs) {
            poolStubIds.add(dynamicPoolData.getStubId());
        }
        return poolService.getPoolsOld(poolStubIds, forceUpdate)
            .flatMap(new Func1<Pool, Observable<? extends ChargeLocation.PoolLocation>>() {
                @Override
                public final Observable<? extends ChargeLocation.PoolLocation> call(final Pool pool) {
                    PoolStub poolStub = null;
                    for (PoolStub candidate : poolStubs) {
                        if (Intrinsics.areEqual(candidate.getStubId(), pool.getPoolId())) {
                            poolStub = candidate;
                            break;
                        }
                    }

                    // Without a matching stub the location is null; PoolDataAttacher then emits
                    // null, which NonNullFilter drops.
                    ChargeLocation.PoolLocation poolLocation = poolStub != null ? new ChargeLocation.PoolLocation(poolStub, pool) : null;
                    List<String> chargePointIds = new ArrayList<>();
                    for (ChargingStation chargingStation : pool.getChargingStations()) {
                        for (ChargePoint chargePoint : chargingStation.getChargePoints()) {
                            chargePointIds.add(chargePoint.getId());
                        }
                    }

                    // Status is requested once per pool, so n pools lead to n requests, and
                    // flatMap merges their results in completion order rather than pool order.
                    return poolService.getDynamicDataByIds(chargePointIds).toObservable()
                        .map(new PoolDataAttacher<>(poolLocation));
                }
            })
            .filter(NonNullFilter.INSTANCE)
            .map(NonNullChecker.INSTANCE)
            .toList()
            .take(1);
    }

    @NotNull
    @Override
    public Observable<ChargeLocation> fetchDynamicStation(@NotNull ChargeLocation station) {
        // Wraps the station in a one-element list and unwraps the single result.
        return fetchDynamicData(CollectionsKt.listOf(station)).map(FirstStationMapper.INSTANCE);
    }

    @NotNull
    @Override
    public Observable<List<ChargeLocation>> fetchDynamicData(
            @NotNull List<? extends ChargeLocation> stations) {
        // Only pool locations contribute stubs; gas stations skip the fetch and are copied through
        // unchanged in mergePoolData.
        List poolStubs = new ArrayList();

        for (ChargeLocation element : stations) {
            if (element instanceof ChargeLocation.PoolLocation) {
                poolStubs.add(((ChargeLocation.PoolLocation)element).getPoolStub());
            }
        }

        // Mask 2 sets forceUpdate to true, so every call reloads the pools.
        return StationRepositoryDefaults.fetchDynamicPoolData(
            this,
            poolStubs,
            false,
            2,
            null
        ).map(new Func1<List<ChargeLocation.PoolLocation>, List<ChargeLocation>>() {
            @NotNull
            @Override
            public final List<ChargeLocation> call(List<ChargeLocation.PoolLocation> poolData) {
                // Closes over the caller's stations list, which fixes the order of the output.
                return mergePoolData(stations, poolData);
            }
        });
    }

    /**
     * Rebuilds the list in input order. Gas stations are kept as they are, and each pool location
     * is replaced by the refreshed location with the same name or kept when none was fetched.
     * Other ChargeLocation kinds are dropped. Example: inputs [gas G, pool A, pool B] with
     * refreshed data only for A give [G, A', B].
     */
    private List<ChargeLocation> mergePoolData(
            List<? extends ChargeLocation> stations, List<ChargeLocation.PoolLocation> poolData) {
        List<ChargeLocation> retList = new ArrayList<>();

        for (ChargeLocation station : stations) {
            if (station instanceof ChargeLocation.GasStationLocation) {
                retList.add(station);
            } else if (station instanceof ChargeLocation.PoolLocation) {
                ChargeLocation.PoolLocation match = null;

                // Each pool location scans the whole refreshed list, so the cost grows with the
                // number of stations times the number of refreshed pools.
                for (ChargeLocation.PoolLocation poolLocation : poolData) {
                    // A pool location's name is its pool id, so this matches by pool id.
                    if (Intrinsics.areEqual(poolLocation.getName(), station.getName())) {
                        match = poolLocation;
                        break;
                    }
                }

                if (match == null) {
                    // Falling back to the old location keeps a pool whose status fetch produced
                    // nothing, instead of dropping it.
                    match = (ChargeLocation.PoolLocation)station;
                }

                retList.add(match);
            }
        }

        return retList;
    }
}
