// Stand-in for the Mapbox Navigation UI SDK (not served on Maven Central; a renderer is not
// rebuilt here): keeps the routes it is given to draw and draws none.
package com.mapbox.navigation.ui.route;

import androidx.lifecycle.LifecycleOwner;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.navigation.core.MapboxNavigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationMapRoute {
    private final List<DirectionsRoute> routes = new ArrayList<>();
    private boolean alternativesVisible;

    private NavigationMapRoute() {}

    public void addProgressChangeListener(MapboxNavigation navigation) {
    }

    public void showAlternativeRoutes(boolean visible) {
        alternativesVisible = visible;
    }

    public void addRoutes(List<? extends DirectionsRoute> newRoutes) {
        routes.clear();
        routes.addAll(newRoutes);
    }

    public static class Builder {
        public Builder(MapView mapView, MapboxMap mapboxMap, LifecycleOwner lifecycleOwner) {
        }

        public Builder withStyle(int styleRes) {
            return this;
        }

        public NavigationMapRoute build() {
            return new NavigationMapRoute();
        }
    }
}
