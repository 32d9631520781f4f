/*
 * Runs the station map's query path against the replacement back end. A filter manager over its
 * own "filters" preferences feeds the pool query service, and the station repository combines that
 * service with a gas-station service and the brand config. Stations around one fixed point are
 * fetched twice, before and after the CCS switch is applied. The filtered list is then passed to
 * fetchDynamicData for availability. The same FilterManager instance goes to both the pool service
 * and the repository, so one applied switch changes what both see.
 */
package com.torvatec.chargenow.chargepoint;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.app.config.IoSchedulerProvider;
import com.torvatec.chargenow.app.config.MiniBrandConfig;
import com.torvatec.chargenow.authorization.OemDcsTokenSource;
import com.torvatec.chargenow.business.injection.factory.DynamicDataServiceApiFactory;
import com.torvatec.chargenow.business.injection.factory.GasStationQueryApiProvider;
import com.torvatec.chargenow.business.injection.factory.PoiStaticDataApiProvider;
import com.torvatec.chargenow.business.injection.factory.PoolQueryServiceApiProvider;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.dynamicdata.ChargePointStatus;
import com.torvatec.chargenow.domain.services.gasstation.GasStationServiceImpl;
import com.torvatec.chargenow.filter.FilterManager;
import com.torvatec.chargenow.persistence.filter.FilterOption;
import com.torvatec.chargenow.persistence.filter.FilterStoreImpl;
import com.torvatec.chargenow.pool.service.PoolQueryServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** The station map: the stations around the map's centre with the driver's filter, then their availability. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StationRepositoryTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    @Test
    public void theMapShowsTheStationsThatPassTheFilterWithTheirAvailability() {
        FilterManager filters = new FilterManager(new FilterStoreImpl(RuntimeEnvironment.getApplication().getSharedPreferences("filters", 0)));
        // The token source pairs the client-credentials sign-in with an OEM sign-in that never
        // receives a sign-in answer here, so no driver is signed in. The three pool APIs get their
        // base URLs from the resource URI plus their paths.
        PoolQueryServiceImpl pools = new PoolQueryServiceImpl(filters, new OemDcsTokenSource(BackEnd.dcsAuthorization(), BackEnd.oemAuthentication()),
                PoolQueryServiceApiProvider.create(MODULE, BackEnd.url("/public/poi-data/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                PoiStaticDataApiProvider.create(MODULE, BackEnd.url("/public/poi-static-data/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                DynamicDataServiceApiFactory.newFactory(MODULE, BackEnd.url("/public/poi-availability/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                new DefaultSchedulerProvider(), new IoSchedulerProvider());
        // The gas-station API takes its base URL straight from the POI_API_BASE_URL setting rather
        // than from BackEnd.url.
        StationRepositoryImpl stations = new StationRepositoryImpl(pools, new GasStationServiceImpl(
                GasStationQueryApiProvider.create(MODULE, () -> BackEnd.setting(R.string.POI_API_BASE_URL), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                new DefaultSchedulerProvider()), new MiniBrandConfig(), filters);

        // Stations are compared by getName, which here carries the pool ids, and as lists, so
        // their order counts too.
        List<ChargeLocation> around = stations.fetchStations(48.1374, 11.5755, 5000).toBlocking().first();
        assertEquals(List.of("100001", "100002"), around.stream().map(ChargeLocation::getName).collect(Collectors.toList()));

        // The switch is set and then applied before the next fetch; with CCS on, the second fetch
        // must drop station 100002.
        filters.setSwitch(FilterOption.CCS, true);
        filters.applySwitches();
        List<ChargeLocation> fast = stations.fetchStations(48.1374, 11.5755, 5000).toBlocking().first();
        assertEquals(List.of("100001"), fast.stream().map(ChargeLocation::getName).collect(Collectors.toList()));

        // The first entry is cast to PoolLocation to read its status; the cast holds only because
        // the filtered list is that single pool.
        ChargeLocation.PoolLocation withAvailability = (ChargeLocation.PoolLocation) stations.fetchDynamicData(fast).toBlocking().first().get(0);
        assertEquals(ChargePointStatus.AVAILABLE, withAvailability.getStatus());
    }
}
