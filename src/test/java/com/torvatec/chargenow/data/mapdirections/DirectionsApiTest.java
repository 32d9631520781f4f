/*
 * Calls the directions API client that the app's factory builds against the replacement back end's
 * directions endpoint. One test compares the main route with its alternative. The other sends
 * optimized stops and then two bad requests, a wrong key and an origin that is not a coordinate.
 * Both bad requests come back as answers with a status, not as errors.
 */
package com.torvatec.chargenow.data.mapdirections;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.business.injection.factory.MapDirectionsApiFactory;
import com.torvatec.chargenow.data.BackEnd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Road routes for navigation and the route search, with alternatives and reordered stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DirectionsApiTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    private final IMapDirectionsApi directions = MapDirectionsApiFactory.create(
            MODULE, () -> BackEnd.setting(R.string.MAP_DIRECTIONS_BASE_URL), CLIENT, CALL_ADAPTER, CONVERTER).get();
    private final String key = BackEnd.setting(R.string.google_maps_api_key);

    @Test
    public void aRouteComesWithAFasterLongerMotorwayAlternative() {
        // With the fifth argument true, the answer carries a second route, which is read below as
        // the motorway alternative.
        DirectionsResponse response = directions.getRoute("48.137100,11.575500", "48.401000,11.740000", key, "en", true, "driving").blockingGet();
        assertEquals(DirectionsResponse.DirectionsStatus.OK, response.getStatus());
        Leg direct = response.getRoutes().get(0).getLegs().get(0);
        Leg motorway = response.getRoutes().get(1).getLegs().get(0);
        // 31.8 km as the crow flies, times the road factor
        assertEquals(38100, direct.getDistance().getValue(), 100);
        assertTrue(motorway.getDistance().getValue() > direct.getDistance().getValue());
        assertTrue(motorway.getDuration().getValue() < direct.getDuration().getValue());
    }

    @Test
    public void optimizedStopsAreReorderedAndBadRequestsAreAnsweredByStatus() {
        // The stops are listed as 11.9 then 11.1; on the way from 11.0 to 12.0, the optimized
        // order [1, 0] visits 11.1 first.
        Route route = directions.getRouteWithWaypoints("48.0,11.0", "48.0,12.0", "optimize:true|48.0,11.9|48.0,11.1", key, "en", false)
                .blockingGet().getRoutes().get(0);
        assertEquals(Arrays.asList(1, 0), route.getWaypointOrder());
        List<Leg> legs = route.getLegs();
        assertEquals(3, legs.size());
        // In the optimized order, the first leg runs 11.0 to 11.1, 0.1 degrees, and the second
        // 11.1 to 11.9, 0.8 degrees, so the first is shorter.
        assertTrue(legs.get(0).getDistance().getValue() < legs.get(1).getDistance().getValue());

        // A wrong key is answered with status REQUEST_DENIED inside a normal response.
        assertEquals(DirectionsResponse.DirectionsStatus.REQUEST_DENIED, directions.getRoute("48.0,11.0", "48.0,12.0", "wrong", "en", false, "driving").blockingGet().getStatus());
        // An origin that is not a coordinate pair is answered with INVALID_REQUEST.
        assertEquals(DirectionsResponse.DirectionsStatus.INVALID_REQUEST, directions.getRoute("nowhere", "48.0,12.0", key, "en", false, "driving").blockingGet().getStatus());
    }
}
