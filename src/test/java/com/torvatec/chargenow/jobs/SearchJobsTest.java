/*
 * Drives search from the map: the place search, the route search and the route panel, each built
 * with Robolectric after Screens.startApp, with the driver placed by Screens.driverAt. Robolectric
 * neither runs started activities nor returns their results. So a picked item is read from the
 * finishing screen's result intent and handed to the caller with receiveResult, as if that screen
 * had returned. The helper routesToTheAirport does this between the route search and its
 * destination search and is shared by the last two tests. Fragments and panel texts are polled
 * with Screens.waitUntil.
 */
package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.material.tabs.TabLayout;
import com.torvatec.chargenow.eroute.stops.ERouteFragment;
import com.torvatec.chargenow.eroute.stops.StopListAdapter;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsFragment;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchActivity;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchActivity;
import com.torvatec.chargenow.presentation.views.search.search.SearchActivity;
import com.torvatec.chargenow.search.details.SearchDetailsFragment;
import com.torvatec.chargenow.search.results.SearchResultsAdapter;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.searchitems.RouteSearchItem;

import java.util.function.Supplier;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Search: a place found by its name, picked and shown on the map with its nearest charger, then kept
 * among the recent places; routes from the driver to a picked place, one tab a route; the route panel
 * of a picked route: a stop added and removed, the route exported to a navigation app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchJobsTest {

    @Test
    public void aPlaceFoundByNameIsShownWithItsNearestChargerAndKeptAmongRecents() throws Exception {
        Screens.startApp();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Screens.driverAt(map, 48.1374, 11.5655);
        // The more button starts the search screen; Screens.next builds it from the recorded
        // intent.
        map.findViewById(R.id.more).performClick();
        SearchActivity search = Screens.next(map, SearchActivity.class);

        // Screens.search types "marien" and waits for exactly one result before its row is
        // clicked.
        Screens.row(Screens.search(search, "marien", 1), 0).performClick();
        Screens.waitUntil(search::isFinishing);
        Intent picked = shadowOf(search).getResultIntent();
        // The picked place travels as a parcelable under "selectedSearchPoiKey"; its latitude is
        // then compared within 1e-6 degrees.
        POISearchItem place = picked.getParcelableExtra("selectedSearchPoiKey");
        assertEquals("Marienplatz", place.getName());
        assertEquals(48.1372, place.getLatLng().latitude, 1e-6);

        // Robolectric matches this intent with the one the map started for a result, so the map
        // gets RESULT_OK and the picked place.
        shadowOf(map).receiveResult(new Intent(map, SearchActivity.class), Activity.RESULT_OK, picked);
        Screens.waitUntil(() -> Screens.fragment(map, SearchDetailsFragment.class) != null && Screens.shows(Screens.fragment(map, SearchDetailsFragment.class).getView(), "Marienplatz"));
        // The nearest button of the place's details panel leads to a pool sheet, which
        // Screens.poolSheet waits for by name.
        Screens.fragment(map, SearchDetailsFragment.class).getView().findViewById(R.id.nearest_button).performClick();
        Screens.poolSheet(map, "Sonnenstrasse Garage");

        // A fresh search screen must list exactly one recent place, showing Marienplatz.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView recents = again.findViewById(R.id.persisted_search_results);
        Screens.waitUntil(() -> recents.getAdapter().getItemCount() == 1 && Screens.shows(Screens.row(recents, 0), "Marienplatz"));
    }

    @Test
    public void routesFromTheDriverToAPickedPlaceAreShownInTabs() throws Exception {
        Screens.startApp();
        // Only the granted permission and the GPS location matter here; the map built for them is
        // not used again.
        Screens.driverAt(Robolectric.buildActivity(MapActivity.class).setup().get(), 48.1374, 11.5655);
        routesToTheAirport();
    }

    @Test
    public void aPickedRouteTakesAStationAsStopInItsPanelAndIsHandedToANavigationApp() throws Exception {
        Screens.startApp();
        // The controller is kept so that a pool link can later reach the same map through
        // newIntent.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = controller.get();
        Screens.driverAt(map, 48.1374, 11.5655);
        RouteSearchActivity routes = routesToTheAirport();
        routes.findViewById(R.id.select_route_button).performClick();
        // The test does not hand the route search's result to the map; the route is reopened from
        // the recents instead.
        Screens.waitUntil(routes::isFinishing);
        // The picked route is kept among the recent routes of the map's search, and opened from there.
        map.findViewById(R.id.more).performClick();
        SearchActivity search = Screens.next(map, SearchActivity.class);
        RecyclerView recents = search.findViewById(R.id.persisted_search_results);
        SearchResultsAdapter items = (SearchResultsAdapter) recents.getAdapter();
        // Recents can hold other items too, so the first RouteSearchItem is looked for by
        // position.
        Screens.waitUntil(() -> IntStream.range(0, items.getItemCount()).anyMatch(i -> items.getItem(i) instanceof RouteSearchItem));
        int route = IntStream.range(0, items.getItemCount()).filter(i -> items.getItem(i) instanceof RouteSearchItem).findFirst().getAsInt();
        // findViewByPosition returns only a laid-out child, so the route row must be among the
        // list's shown rows.
        View row = recents.getLayoutManager().findViewByPosition(route);
        // A tap is sent as down then up, one pixel inside the row's top-left corner, through the
        // list's own touch handling rather than performClick on the row.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            recents.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getX() + 1, row.getY() + 1, 0));
        }
        Screens.waitUntil(search::isFinishing);
        shadowOf(map).receiveResult(new Intent(map, SearchActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Screens.waitUntil(() -> Screens.fragment(map, ERouteFragment.class) != null && Screens.shows(Screens.fragment(map, ERouteFragment.class).getView(), "Munich Airport"));
        // Looked up on every call, because the route panel fragment can be absent or replaced
        // between checks.
        Supplier<RecyclerView> stops = () -> Screens.fragment(map, ERouteFragment.class) == null ? null
                : Screens.fragment(map, ERouteFragment.class).getView().findViewById(R.id.route_stops);

        // A station, opened by its link, joins the route; a swipe takes it off again.
        controller.pause().newIntent(Screens.poolLink("100001")).resume();
        // Waits until the pool sheet exists and its add-to-route button is shown.
        Screens.waitUntil(() -> Screens.fragment(map, PoolDetailsFragment.class) != null && map.findViewById(R.id.add_to_route_button).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.add_to_route_button).performClick();
        // Back leaves the pool sheet, so the route panel and its stop list show again.
        map.onBackPressed();
        Screens.waitUntil(() -> stops.get() != null && stops.get().getAdapter().getItemCount() == 1);
        ((StopListAdapter) stops.get().getAdapter()).onPositionSelected(0);
        // The empty-stops hint shows once the swiped stop is gone.
        Screens.waitUntil(() -> Screens.fragment(map, ERouteFragment.class).getView().findViewById(R.id.no_stops_info).getVisibility() == View.VISIBLE);

        // Exported: the navigation-app chooser offers the installed app the airport.
        ComponentName navigationApp = Screens.installNavigationApp(map);
        // Cleared so that the next recorded intent is the export's chooser.
        shadowOf(map).clearNextStartedActivities();
        Screens.fragment(map, ERouteFragment.class).getView().findViewById(R.id.start_button).performClick();
        Screens.waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(map).getNextStartedActivity();
        // The chooser carries the actual navigation intent under EXTRA_INTENT.
        Intent export = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // It is aimed at the package installed above, with a geo URI of latitude and longitude.
        assertEquals("com.waze", export.getPackage());
        assertEquals("geo:48.3537,11.775", export.getDataString());
        // The app the driver picks is reported back to the app's receiver.
        ((IntentSender) chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER))
                .sendIntent(map, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, navigationApp), null, null);
        // Idles the main looper so the chosen-app report is delivered; the test ends here, so it
        // passes as long as that delivery throws nothing.
        ShadowLooper.idleMainLooper();
    }

    /** The driver's routes to the airport, picked as destination on the place search: one tab a route. */
    private static RouteSearchActivity routesToTheAirport() throws Exception {
        RouteSearchActivity routes = Robolectric.buildActivity(RouteSearchActivity.class).setup().get();
        // The destination field starts the place search, taken from the recorded intent.
        routes.findViewById(R.id.input_field_destination).performClick();
        POISearchActivity destination = Screens.next(routes, POISearchActivity.class);
        Screens.row(Screens.search(destination, "airport", 1), 0).performClick();
        Screens.waitUntil(destination::isFinishing);

        // Returns the picked place to the route search as its result.
        shadowOf(routes).receiveResult(new Intent(routes, POISearchActivity.class), Activity.RESULT_OK, shadowOf(destination).getResultIntent());
        TabLayout tabs = routes.findViewById(R.id.route_tab_layout);
        // Two tabs, one for each route found.
        Screens.waitUntil(() -> tabs.getTabCount() == 2);
        return routes;
    }
}
