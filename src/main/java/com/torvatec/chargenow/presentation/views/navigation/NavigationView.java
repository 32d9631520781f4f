/*
 * Contract for a navigation screen: callers subscribe to observeViewStates for a stream of
 * NavigationViewState values and drive the route, camera and map through the command methods.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface NavigationView {

    @NotNull Observable<NavigationViewState> observeViewStates();

    void startNavigation();

    void stopNavigation();

    void recenterCamera();

    void showOverview();

    void clearRoute();

    void drawRoute(@NotNull AbrpRoute.AbrpRouteInfo route);

    /**
     * Arguments run clockwise starting from the top edge.
     */
    void setCameraPadding(int top, int right, int bottom, int left);

    void showRouteOnMap(@NotNull MapboxMap map, @NotNull List<Point> waypoints, @NotNull Point destination);

    void finishNavigation();

    void hideSummary();
}
