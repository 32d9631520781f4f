/*
 * Exercises the trip-planner API client against the replacement back end, using the app's base URL
 * setting and key. Plans come from the private plan helpers, which fill the long argument list
 * with fixed values and nulls. The refresh test feeds the first plan's id and step distances back
 * into refreshPlan. An unknown car or an unreachable destination comes back as an answer with a
 * status and fail reason, not as an exception.
 */
package com.torvatec.chargenow.data.abrp;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.business.injection.factory.ABRPServiceApiProvider;
import com.torvatec.chargenow.business.injection.factory.RxJavaCallAdapterFactoryProvider;
import com.torvatec.chargenow.data.BackEnd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The trip planner: car models, charge stops picked by range, re-planning on the way, a break it can't make, chargers with amenities, the dongle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TripPlanningApiTest {

    /**
     * Two destinations with waypoint indices 0 and 1; a plan between them is expected to gain a
     * charge stop as its middle step.
     */
    private static final String MUNICH_TO_NUREMBERG = "[{\"address\":\"Munich\",\"lat\":48.137,\"lon\":11.575,\"waypoint_idx\":0},"
            + "{\"address\":\"Nuremberg\",\"lat\":49.452,\"lon\":11.077,\"waypoint_idx\":1}]";

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    private final IABRPServiceApi planner = ABRPServiceApiProvider.create(MODULE, () -> BackEnd.setting(R.string.TRIP_PLANNING_BASE_URL),
            CLIENT, RxJavaCallAdapterFactoryProvider.create(MODULE), CALL_ADAPTER).get();
    private final String key = BackEnd.setting(R.string.abrp_api_key);

    @Test
    public void aTripBeyondTheCarsRangeGetsAChargeStopAndIsReplannedOnTheWay() {
        // The first car model listed is the one every later plan uses.
        List<CarModel> cars = planner.getCarModels(key).blockingGet().getCarModels();
        assertEquals("mini:cooper:se:20", cars.get(0).getId());

        // The trip starts at an initial charge of 90.
        AbrpRoute route = plan(MUNICH_TO_NUREMBERG, cars.get(0).getId(), 90f);
        assertEquals("ok", route.getStatus());
        List<AbrpRoute.AbrpRouteStep> steps = route.getResult().getRoutes().get(0).getSteps();
        assertEquals(3, steps.size());
        assertTrue(steps.get(1).isChargeStop());
        assertEquals("100003", steps.get(1).getWaypointDetails().getStationId());
        // Charge on arrival at the stop and at the destination stays at or above 10, matching the
        // 10f values the helper passes.
        assertTrue(steps.get(1).getEnergyLevel() >= 10 && steps.get(2).getEnergyLevel() >= 10);
        // A step's distance is what is left to drive from it, so the first step equals the route
        // total and the last is 0.
        assertEquals(route.getResult().getRoutes().get(0).getDistance(), steps.get(0).getDistance());
        assertEquals(0, steps.get(2).getDistance());

        // half of the way to the charger is done, with less charge than planned
        String stepsLeft = "[{\"id\":100003},{\"waypoint_idx\":1}]";
        // Worked example: with 150000 left at the start and 90000 at the charger, remaining is
        // 90000 + (150000 − 90000) / 2 = 120000, halfway to the charger.
        float remaining = steps.get(1).getDistance() + (steps.get(0).getDistance() - steps.get(1).getDistance()) / 2f;
        // Only the steps ahead are sent, the charger by id and the final waypoint, together with
        // the old plan id and a charge of 40.
        AbrpRoute refreshed = planner.refreshPlan(key, stepsLeft, route.getPlan().getId(), 40f, new RefreshPlanRequest(remaining, 0)).blockingGet();
        List<AbrpRoute.AbrpRouteStep> newSteps = refreshed.getResult().getRoutes().get(0).getSteps();
        assertEquals(3, newSteps.size());
        // Starting the refresh with 40, the car must reach the charger with less charge than the
        // first plan gave.
        assertTrue(newSteps.get(1).getEnergyLevel() < steps.get(1).getEnergyLevel());
        // The new first step must start about where the car now is, allowing 1500 either way.
        assertEquals(remaining, newSteps.get(0).getDistance(), 1500);
    }

    @Test
    public void unknownCarsAndUnreachableDestinationsFailWithTheirStatus() {
        AbrpRoute unknownCar = plan(MUNICH_TO_NUREMBERG, "no:such:car", 90f);
        assertEquals("error", unknownCar.getStatus());
        // An unknown car model gives status "error" with fail reason "unknown_car_model".
        assertEquals("unknown_car_model", unknownCar.getFailReason());
        // Munich to Hamburg lies outside what the planner covers; the answer has status
        // "notfound", reason "outside_region" and no result.
        AbrpRoute tooFar = plan("[{\"lat\":48.137,\"lon\":11.575},{\"lat\":53.551,\"lon\":9.993}]", "mini:cooper:se:20", 90f);
        assertEquals("notfound", tooFar.getStatus());
        assertEquals("outside_region", tooFar.getFailReason());
        assertNull(tooFar.getResult());
    }

    @Test
    public void chargersComeWithTheAmenitiesAskedForNearby() {
        // "dcs_100003" is the prefixed id of pool 100003, the charge stop chosen in the plan
        // above, asked for coffee within 200.
        AbrpWaypoint.AbrpWaypointDetails withCoffee = planner.getChargersAndAmenities(key, "dcs_100003", 200, "coffee").blockingGet().getChargers().get(0);
        assertEquals(List.of(AmenityCategory.COFFEE), withCoffee.getCategories());
        assertEquals(1, withCoffee.getAmenities().size());
    }

    @Test
    public void aBreakWithNoSuchAmenityOnTheWayLeavesTheTripAsItIs() {
        // The amenity search asks for a 1200 s camping break within walking distance 200, and the
        // helper turns the search flag on because it is non-null.
        AbrpRoute route = plan(MUNICH_TO_NUREMBERG, "mini:cooper:se:20", 90f, "{\"category\":\"camping\",\"max_walking_distance\":200,\"duration\":1200,\"arrival_after\":0}");
        // With no camping on the way, no event id is set, the three steps stay, and no step is
        // marked as a fast charge.
        assertNull(route.getResult().getLastEventId());
        List<AbrpRoute.AbrpRouteStep> steps = route.getResult().getRoutes().get(0).getSteps();
        assertEquals(3, steps.size());
        assertTrue(steps.stream().noneMatch(AbrpRoute.AbrpRouteStep::isFastCharge));
    }

    @Test
    public void aRegisteredDongleReportsTheBatteryAndAnUnknownTokenIsAnError() {
        // Registration returns the token under getDongleId, and that token is what telemetry is
        // asked with.
        String token = planner.registerDongle(key, "DNG-0001", "mini:cooper:se:20", false).blockingGet().getResult().getDongleId();
        TelemetryResponse telemetry = planner.getDongleTelemetry(key, token).blockingGet();
        assertEquals(64.5f, telemetry.getResult().getTelemetry().getStateOfCharging(), 0f);
        assertTrue(telemetry.getResult().isConnected());
        // Failures are checked only as a status other than "ok", not as one particular value.
        assertFalse("ok".equals(planner.getDongleTelemetry(key, "unknown").blockingGet().getStatus()));
        assertFalse("ok".equals(planner.registerDongle(key, "DNG-9999", null, null).blockingGet().getStatus()));
    }

    private AbrpRoute plan(String destinations, String carModel, float initialSoc) {
        return plan(destinations, carModel, initialSoc, null);
    }

    private AbrpRoute plan(String destinations, String carModel, float initialSoc, String amenitySearch) {
        // Apart from the key, destinations and car model, the helper fixes "ccs,type2", the
        // initial charge and two 10f values. The amenity search and its flag follow it, and the
        // flag is true exactly when a search is given; everything else is null.
        return planner.plan(key, destinations, carModel, null, "ccs,type2", null, null, null, null, initialSoc, 10f, 10f,
                null, null, null, null, null, null, null, null, null, null, null, amenitySearch, amenitySearch != null, null, null).blockingGet();
    }
}
