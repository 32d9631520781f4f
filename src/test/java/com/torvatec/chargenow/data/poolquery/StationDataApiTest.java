/*
 * Checks the station-map data clients against the test back end: pool stubs and pools from the
 * pool service, clusters from the static-data service, charge point availability, and gas
 * stations. The pool calls take a FilterState built by filter. That helper turns every option on,
 * always turns four off, and then turns off whatever the caller names, so a test can compare
 * results with and without one plug type. Only the subscription key and client token are sent; no
 * user token is fetched. The gas station client takes its base URL from a string resource, not
 * from a back-end path.
 */
package com.torvatec.chargenow.data.poolquery;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;

import com.torvatec.chargenow.business.injection.factory.DynamicDataServiceApiFactory;
import com.torvatec.chargenow.business.injection.factory.GasStationQueryApiProvider;
import com.torvatec.chargenow.business.injection.factory.PoiStaticDataApiProvider;
import com.torvatec.chargenow.business.injection.factory.PoolQueryServiceApiProvider;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.dynamicdata.ChargePointAvailability;
import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatusRequest;
import com.torvatec.chargenow.data.dynamicdata.IDynamicDataServiceApi;
import com.torvatec.chargenow.data.dynamicdata.OperationalState;
import com.torvatec.chargenow.data.gasstationquery.GasStation;
import com.torvatec.chargenow.data.gasstationquery.IGasStationQueryServiceApi;
import com.torvatec.chargenow.data.poolquerynext.FilterCriteria;
import com.torvatec.chargenow.data.poolquerynext.IPoiStaticDataApi;
import com.torvatec.chargenow.data.poolquerynext.PoiClusterRequest;
import com.torvatec.chargenow.data.poolquerynext.SearchCriteria;
import com.torvatec.chargenow.filter.FilterState;
import com.torvatec.chargenow.persistence.filter.FilterOption;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The station map's data: stations around a point with the driver's filter, clusters, availability, gas stations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StationDataApiTest {

    /**
     * Runs once before the class's instances exist, so the pools field below gets its URL from a
     * started back end.
     */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Centre of the radius searches; with a radius of 5000 both stubs 100001 and 100002 are
     * expected in range.
     */
    private static final double MUNICH_LATITUDE = 48.1374;
    private static final double MUNICH_LONGITUDE = 11.5755;

    private final IPoolQueryServiceApi pools = PoolQueryServiceApiProvider.create(
            MODULE, BackEnd.url("/public/poi-data/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get();

    @Test
    public void stationsAroundAPointKeepOnlyTheChargePointsThatPassTheFilter() {
        // Station data needs only the key and client token; no user is signed in.
        String key = BackEnd.subscriptionKey();
        String token = BackEnd.clientToken();
        // With Type 2 off, each stub is expected to keep only the charge points that pass the
        // filter, so one station remains, reporting one charge point.
        List<PoolStub> withoutType2 = pools.getPoolStubs(key, token, PoolStubsFilterOld.Companion.create(
                MUNICH_LATITUDE, MUNICH_LONGITUDE, 5000, filter(FilterOption.TYPE_2))).blockingGet();
        assertEquals(1, withoutType2.size());
        assertEquals("100001", withoutType2.get(0).getStubId());
        assertEquals(1, withoutType2.get(0).getNumberOfChargePoints());

        // filter() with no arguments still leaves the four fixed options off; both stubs come
        // back, in the asserted order.
        List<PoolStub> all = pools.getPoolStubs(key, token, PoolStubsFilterOld.Companion.create(
                MUNICH_LATITUDE, MUNICH_LONGITUDE, 5000, filter())).blockingGet();
        assertEquals(Arrays.asList("100001", "100002"), all.stream().map(PoolStub::getStubId).collect(Collectors.toList()));

        // getPools takes stub IDs and the same filter, and the pool's charge points are expected
        // to be cut down the same way, leaving one on the first station.
        Pool pool = pools.getPools(key, token, new PoolsFilterOld(Arrays.asList("100001"), filter(FilterOption.TYPE_2))).blockingGet().get(0);
        assertEquals("DE*DCS*E100001*1", pool.getChargingStations().get(0).getChargePoints().get(0).getEvseId());
        assertEquals(1, pool.getChargingStations().get(0).getChargePoints().size());
    }

    @Test
    public void clusterSearchGroupsNearStationsAndUnpacksLoneOnes() {
        IPoiStaticDataApi staticData = PoiStaticDataApiProvider.create(
                MODULE, BackEnd.url("/public/poi-static-data/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
        SearchCriteria box = new SearchCriteria(49.5, 11.0, 48.0, 11.7, 4, true, false);
        // The empty FilterCriteria adds no filter; only the unclustered pools are read from the
        // result, so clustered stations never appear in this list.
        List<String> lonePools = staticData.searchPoiClusters(BackEnd.subscriptionKey(), BackEnd.clientToken(),
                new PoiClusterRequest(box, new FilterCriteria())).blockingGet().getPools().stream()
                .map(com.torvatec.chargenow.data.poolquerynext.PoolStub::getPoolId).collect(Collectors.toList());
        // the two Munich stations share a cell and stay a cluster
        assertEquals(Arrays.asList("100003", "100004", "100005"), lonePools);
    }

    @Test
    public void availabilityIsGivenForEachKnownChargePoint() {
        IDynamicDataServiceApi dynamicData = DynamicDataServiceApiFactory.newFactory(
                MODULE, BackEnd.url("/public/poi-availability/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
        // One known and one unknown charge point ID are asked together; the unknown one is left
        // out rather than failing the request, so one availability remains.
        List<ChargePointAvailability> states = dynamicData.getChargePointById(BackEnd.subscriptionKey(), BackEnd.clientToken(),
                new ChargePointsStatusRequest(Arrays.asList(new ChargePointsStatusRequest.ChargePointId("CP-100003-2"),
                        new ChargePointsStatusRequest.ChargePointId("unknown")))).blockingGet().getAvailabilities();
        assertEquals(1, states.size());
        assertEquals(OperationalState.RESERVED, states.get(0).getOperationalState());
    }

    @Test
    public void gasStationsComeNearestFirstWithinTheDistance() {
        // The base URL comes from a lambda reading an app string setting, unlike the fixed
        // back-end paths of the other clients.
        IGasStationQueryServiceApi gasStations = GasStationQueryApiProvider.create(
                MODULE, () -> BackEnd.setting(com.digitalchargingsolutions.chargenow.mini.R.string.POI_API_BASE_URL), CLIENT, CALL_ADAPTER, CONVERTER).get();
        // Searches around a point within 10.0; GS-1 is expected before GS-2 as the nearer, and
        // GS-3 is absent from the result.
        List<GasStation> near = gasStations.getGasStations(48.13, 11.555, 10.0).blockingGet().getItems();
        assertEquals(Arrays.asList("GS-1", "GS-2"), near.stream().map(GasStation::getPlaceId).collect(Collectors.toList()));
        // GS-3 is still found by its ID, outside the distance search.
        assertEquals("Holledau", gasStations.getGasStation("GS-3").blockingGet().getCity());
    }

    /** Every filter switch on except those given; no power limit. */
    private static FilterState filter(FilterOption... off) {
        // The EnumMap holds one entry per option, so each later put overwrites the earlier value
        // for that option.
        Map<FilterOption, Boolean> switches = new EnumMap<>(FilterOption.class);
        for (FilterOption option : FilterOption.values()) {
            switches.put(option, true);
        }
        // These four stay off whatever the caller passes; callers can only turn further options
        // off, never these on.
        for (FilterOption option : Arrays.asList(FilterOption.FREE_OF_CHARGE, FilterOption.INDOOR, FilterOption.OPEN_24_HOURS, FilterOption.ATTACHED)) {
            switches.put(option, false);
        }
        // Named options are switched off last; for example filter(FilterOption.TYPE_2) leaves all
        // but five options on.
        for (FilterOption option : off) {
            switches.put(option, false);
        }
        return new FilterState(switches, 0, 0);
    }
}
