package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.material.tabs.TabLayout;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsFragment;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchActivity;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchActivity;
import com.torvatec.chargenow.presentation.views.search.search.SearchActivity;
import com.torvatec.chargenow.search.details.SearchDetailsFragment;
import com.torvatec.chargenow.searchitems.POISearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Search: a place found by its name, picked and shown on the map with its nearest charger, then kept
 * among the recent places; routes from the driver to a picked place, one tab a route.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchJobsTest {

    @Test
    public void aPlaceFoundByNameIsShownWithItsNearestChargerAndKeptAmongRecents() throws Exception {
        Screens.startApp();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Screens.driverAt(map, 48.1374, 11.5655);
        map.findViewById(R.id.more).performClick();
        SearchActivity search = Screens.next(map, SearchActivity.class);

        Screens.row(Screens.search(search, "marien", 1), 0).performClick();
        Screens.waitUntil(search::isFinishing);
        Intent picked = shadowOf(search).getResultIntent();
        POISearchItem place = picked.getParcelableExtra("selectedSearchPoiKey");
        assertEquals("Marienplatz", place.getName());
        assertEquals(48.1372, place.getLatLng().latitude, 1e-6);

        shadowOf(map).receiveResult(new Intent(map, SearchActivity.class), Activity.RESULT_OK, picked);
        Screens.waitUntil(() -> Screens.fragment(map, SearchDetailsFragment.class) != null && Screens.shows(Screens.fragment(map, SearchDetailsFragment.class).getView(), "Marienplatz"));
        Screens.fragment(map, SearchDetailsFragment.class).getView().findViewById(R.id.nearest_button).performClick();
        Screens.waitUntil(() -> Screens.fragment(map, PoolDetailsFragment.class) != null && Screens.shows(Screens.fragment(map, PoolDetailsFragment.class).getView(), "Sonnenstrasse Garage"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView recents = again.findViewById(R.id.persisted_search_results);
        Screens.waitUntil(() -> recents.getAdapter().getItemCount() == 1 && Screens.shows(Screens.row(recents, 0), "Marienplatz"));
    }

    @Test
    public void routesFromTheDriverToAPickedPlaceAreShownInTabs() throws Exception {
        Screens.startApp();
        Screens.driverAt(Robolectric.buildActivity(MapActivity.class).setup().get(), 48.1374, 11.5655);
        RouteSearchActivity routes = Robolectric.buildActivity(RouteSearchActivity.class).setup().get();
        routes.findViewById(R.id.input_field_destination).performClick();
        POISearchActivity destination = Screens.next(routes, POISearchActivity.class);
        Screens.row(Screens.search(destination, "airport", 1), 0).performClick();
        Screens.waitUntil(destination::isFinishing);

        shadowOf(routes).receiveResult(new Intent(routes, POISearchActivity.class), Activity.RESULT_OK, shadowOf(destination).getResultIntent());
        TabLayout tabs = routes.findViewById(R.id.route_tab_layout);
        Screens.waitUntil(() -> tabs.getTabCount() == 2);
    }
}
