package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.favoritelist.FavoriteListAdapter;
import com.torvatec.chargenow.favoritelist.FavoriteStationsFragment;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonFavorite;
import com.torvatec.chargenow.presentation.views.map.MapLegendActivity;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The map: a pool link opens that pool's sheet, its favourite button keeps the pool, and the favourites list shows, reorders, opens and deletes them; stations around the driver as markers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MapJobsTest {

    @Test
    public void poolLinksOpenTheirSheetsWhoseFavouritesAreListedReorderedShownAndDeleted() throws Exception {
        Screens.startApp();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, Screens.poolLink("100001")).setup();
        MapActivity map = controller.get();
        favourite(map, "Sonnenstrasse Garage");
        controller.pause().newIntent(Screens.poolLink("100002")).resume();
        favourite(map, "Leopoldstrasse");

        // The second favourite dragged to the top, then tapped: the list closes and the map shows its sheet.
        RecyclerView favorites = favourites(map, 2);
        ((FavoriteListAdapter) favorites.getAdapter()).onItemMoved(1, 0);
        Screens.row(favorites, 0).performClick();
        Screens.poolSheet(map, "Leopoldstrasse");

        // The order is kept; all deleted, the list is empty.
        favorites = favourites(map, 2);
        assertTrue(Screens.shows(Screens.row(favorites, 0), "100002"));
        View list = Screens.fragment(map, FavoriteStationsFragment.class).getView();
        list.findViewById(R.id.favorite_stations_select_all_button).performClick();
        list.findViewById(R.id.favorite_stations_delete_fav_stations_button).performClick();
        Screens.waitUntil(() -> list.findViewById(R.id.favorite_stations_empty_state_layout).getVisibility() == View.VISIBLE);
    }

    /** Waits for the pool sheet of the named pool and turns its favourite on. */
    private static void favourite(MapActivity map, String name) throws InterruptedException {
        DCSButtonFavorite favorite = Screens.poolSheet(map, name).findViewById(R.id.favorites_button);
        favorite.performClick();
        Screens.waitUntil(favorite::isFavorite);
    }

    /** The favourites list the toolbar opens, once it holds the given number of stations. */
    private static RecyclerView favourites(MapActivity map, int count) throws InterruptedException {
        map.findViewById(R.id.trip).performClick();
        Screens.waitUntil(() -> Screens.fragment(map, FavoriteStationsFragment.class) != null && Screens.fragment(map, FavoriteStationsFragment.class).getView() != null);
        RecyclerView favorites = Screens.fragment(map, FavoriteStationsFragment.class).getView().findViewById(R.id.favorite_stations_recycler_view);
        Screens.waitUntil(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == count);
        return favorites;
    }

    @Test
    public void theMapShowsTheStationsAroundTheDriverAMarkerOpensItsPoolAndTheLegendExplainsThem() throws Exception {
        Screens.startApp();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        GoogleMap googleMap = Screens.driverAt(map, 48.1615, 11.586);
        Screens.waitUntil(() -> googleMap.getMarkers().size() == 1);
        // Moved to a point between Leopoldstrasse and Sonnenstrasse, 1.5 km south: the map's centre is the camera's, so both show.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(48.15, 11.575), 13)));
        Screens.waitUntil(() -> googleMap.getMarkers().size() == 2);
        Marker station = googleMap.getMarkers().stream().filter(marker -> Math.abs(marker.getPosition().latitude - 48.1374) < 1e-6)
                .findFirst().orElseThrow(AssertionError::new);

        googleMap.clickMarker(station);
        Screens.poolSheet(map, "Sonnenstrasse Garage");

        // The legend, without the gas stations this brand does not show.
        shadowOf(map).clearNextStartedActivities();
        map.findViewById(R.id.map_legend_fab).performClick();
        assertEquals(View.GONE, Screens.next(map, MapLegendActivity.class).findViewById(R.id.section_gas).getVisibility());
    }

    @Test
    public void theMapTurnedWithTheDeviceShowsTheStationsAroundTheDriverAgain() throws Exception {
        Screens.startApp();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        GoogleMap googleMap = Screens.driverAt(controller.get(), 48.1615, 11.586);
        Screens.waitUntil(() -> googleMap.getMarkers().size() == 1);
        controller.recreate();
        GoogleMap turned = Screens.driverAt(controller.get(), 48.1615, 11.586);
        Screens.waitUntil(() -> turned.getMarkers().size() == 1);
    }

    @Test
    public void aPoolSheetShowsTheDriversPricesAndRatingAndNavigatesToThePool() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, Screens.poolLink("100001")).setup().get();
        View sheet = Screens.poolSheet(map, "Sonnenstrasse Garage");
        // The driver's Flex tariff for the fast charger, from 50 kW; its availability and the pool's average rating.
        Screens.waitUntil(() -> ((TextView) sheet.findViewById(R.id.cost)).getText().toString().contains("0.59"));
        assertEquals("1/1", ((TextView) sheet.findViewById(R.id.connector_information_availability)).getText().toString());
        assertEquals("4.5", ((TextView) sheet.findViewById(R.id.average_rating)).getText().toString());

        Screens.installNavigationApp(map);
        shadowOf(map).clearNextStartedActivities();
        sheet.findViewById(R.id.go_button).performClick();
        Screens.waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent navigation = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("geo:48.1374,11.5655", navigation.getDataString());
    }
}
