package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.favoritelist.FavoriteStationsFragment;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsFragment;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonFavorite;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The map: a pool link opens that pool's sheet, its favourite button keeps the pool, and the favourites list shows it and deletes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MapJobsTest {

    @Test
    public void aPoolLinkOpensItsSheetWhoseFavouriteIsListed() throws Exception {
        Screens.startApp();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .setData(Uri.parse("chargenow://pool?dcsPoolId=100001"));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, link).setup().get();
        Screens.waitUntil(() -> Screens.fragment(map, PoolDetailsFragment.class) != null && Screens.fragment(map, PoolDetailsFragment.class).getView() != null);
        DCSButtonFavorite favorite = Screens.fragment(map, PoolDetailsFragment.class).getView().findViewById(R.id.favorites_button);
        favorite.performClick();
        Screens.waitUntil(favorite::isFavorite);

        map.findViewById(R.id.trip).performClick();
        Screens.waitUntil(() -> Screens.fragment(map, FavoriteStationsFragment.class) != null && Screens.fragment(map, FavoriteStationsFragment.class).getView() != null);
        RecyclerView favorites = Screens.fragment(map, FavoriteStationsFragment.class).getView().findViewById(R.id.favorite_stations_recycler_view);
        Screens.waitUntil(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 1);

        View list = Screens.fragment(map, FavoriteStationsFragment.class).getView();
        list.findViewById(R.id.favorite_stations_select_all_button).performClick();
        list.findViewById(R.id.favorite_stations_delete_fav_stations_button).performClick();
        Screens.waitUntil(() -> list.findViewById(R.id.favorite_stations_empty_state_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theMapShowsTheStationsAroundTheDriverAndAMarkerOpensItsPool() throws Exception {
        Screens.startApp();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        GoogleMap googleMap = Screens.driverAt(map, 48.1374, 11.5655);
        Screens.waitUntil(() -> googleMap.getMarkers().size() == 1);
        Marker station = googleMap.getMarkers().get(0);
        assertEquals(48.1374, station.getPosition().latitude, 1e-6);

        googleMap.clickMarker(station);
        Screens.waitUntil(() -> Screens.fragment(map, PoolDetailsFragment.class) != null && Screens.shows(Screens.fragment(map, PoolDetailsFragment.class).getView(), "Sonnenstrasse Garage"));
    }
}
