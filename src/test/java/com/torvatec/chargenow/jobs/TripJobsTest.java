package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertTrue;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningLocation;
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningPoints;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.TripPlannerActivity;
import com.torvatec.chargenow.searchitems.Waypoint;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Trip planner: a trip to a place far off, planned by the back end with its charge stop, shown in a tab and on the map. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TripJobsTest {

    @Test
    public void aTripToAFarPlaceIsPlannedWithChargeStops() throws Exception {
        Screens.startApp();
        Screens.pickCar();
        // The planning points as the settings screen's find-route button hands them on.
        PlanningPoints points = new PlanningPoints(
                new PlanningLocation(new Waypoint(Waypoint.WaypointType.START, new LatLng(48.1374, 11.5655)), System.currentTimeMillis() / 1000),
                new PlanningLocation(new Waypoint(Waypoint.WaypointType.DESTINATION, new LatLng(49.4577, 11.0760))), Collections.emptyList());
        TripPlannerActivity trip = Robolectric.buildActivity(TripPlannerActivity.class,
                TripPlannerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), points, null)).setup().get();
        TabLayout tabs = trip.findViewById(R.id.route_tab_layout);
        Screens.waitUntilAnimated(() -> tabs.getTabCount() > 0);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) trip.findViewById(R.id.e_route_map)).getMapAsync(ready -> map[0] = ready);
        Screens.waitUntil(() -> map[0] != null);
        // The charge stop the back end picked: the Ingolstadt Westpark pool on the way.
        assertTrue(map[0].getMarkers().stream().map(Marker::getPosition).anyMatch(stop -> stop.equals(new LatLng(48.7665, 11.3958))));
    }
}
