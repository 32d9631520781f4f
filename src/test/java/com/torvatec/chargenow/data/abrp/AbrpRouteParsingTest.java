/*
 * Parses one fixed plan answer with a Gson that has only the path-element deserializer registered.
 * It then checks the status, plan id, route distance, the first step's path and polyline, and the
 * charge stop's details. No back end or Robolectric runner is used.
 */
package com.torvatec.chargenow.data.abrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** A plan answer as the trip planner reads it, with paths parsed as the network module sets up Gson. */
public class AbrpRouteParsingTest {
    /**
     * Each path entry is a JSON array rather than an object, so PathElementDeserializer is what
     * maps entries like [48.5,11.0,60.5] onto PathElement.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(AbrpRoute.PathElement.class, new PathElementDeserializer())
            .create();

    @Test
    public void planAnswerGivesRoutesStepsPathsAndCharger() {
        // The charger id carries a "dcs_" prefix that getStationId drops, giving "pool-7"; the
        // charger step has no "path" key at all, yet the test expects an empty list for it.
        String json = "{\"status\":\"ok\",\"plan\":{\"id\":\"p1\"},\"result\":{\"routes\":[{\"total_dist\":120000,"
                + "\"steps\":[{\"name\":\"Start\",\"lat\":48.1,\"lon\":11.5,\"path\":[[48.1,11.5,80],[48.5,11.0,60.5]]},"
                + "{\"name\":\"Charger\",\"lat\":48.5,\"lon\":11.0,\"is_charger\":true,"
                + "\"charger\":{\"id\":\"dcs_pool-7\",\"outlets\":[{\"count\":2},{\"count\":4}]}}]}]}}";

        AbrpRoute route = gson.fromJson(json, AbrpRoute.class);

        assertEquals("ok", route.getStatus());
        assertEquals("p1", route.getPlan().getId());
        AbrpRoute.AbrpRouteInfo info = route.getResult().getRoutes().get(0);
        assertEquals(120000, info.getDistance());
        AbrpRoute.AbrpRouteStep start = info.getSteps().get(0);
        // 60.5 is the third value of the second path entry [48.5, 11.0, 60.5], read as the state
        // of charge.
        assertEquals(60.5f, start.getPath().get(1).getStateOfCharge(), 0.0f);
        // The polyline's second point takes its longitude from the second value of that same
        // entry, 11.0.
        assertEquals(11.0, start.getPolyline().get(1).longitude, 0.0);
        assertFalse(start.isChargeStop());
        AbrpRoute.AbrpRouteStep charger = info.getSteps().get(1);
        assertTrue(charger.isChargeStop());
        assertEquals("pool-7", charger.getWaypointDetails().getStationId());
        // Two outlet entries give two charge points; their counts of 2 and 4 are not summed to 6.
        assertEquals(2, charger.getWaypointDetails().getChargePoints().size());
        assertTrue(charger.getPath().isEmpty());
    }
}
