/*
 * Draws route alternatives as polylines on a Google map, one per RouteOption, then highlights and
 * frames the selected one. addRoute records each polyline in a map keyed by option and selects the
 * first one added. selectRoute restyles all lines and fits the camera to the chosen route's
 * points. A flag set from outside makes the padding getters return layout heights, and the next
 * fit clears it again.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.navigation.RouteOption;
import com.torvatec.chargenow.map.MapController;
import com.torvatec.chargenow.map.RouteStyle;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RoutePolylineRenderer extends MapController {
    /**
     * Polylines currently on the map, keyed by the route option they show; used to restyle them
     * and to remove them.
     */
    private final HashMap<RouteOption, Polyline> routePolylines;
    /**
     * When true, the padding getters return the tab-bar and bottom-container heights instead of 0;
     * fitRouteBounds resets it.
     */
    private boolean selectionActive;

    public RoutePolylineRenderer(@NotNull GoogleMap googleMap) {
        super(googleMap);
        Intrinsics.checkNotNullParameter(googleMap, "googleMap");
        routePolylines = new HashMap<>();
    }

    /*
     * Private Helper Methods
     */

    private final void clearPolylines() {
        Collection<Polyline> values = routePolylines.values();

        for (Polyline polyline : values) {
            polyline.remove();
        }
        // Emptied after removing each line, so a later addRoute counts from zero and auto-selects
        // its first route again.
        routePolylines.clear();
    }

    /*
     * Protected Methods
     */

    @Override
    protected int getBottomPadding() {
        if (selectionActive) {
            return ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.route_bottom_container_height);
        }
        return 0;
    }

    @Override
    protected int getTopPadding() {
        if (selectionActive) {
            return ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.route_tab_layout_height);
        }
        return 0;
    }

    @Override
    protected void clearOverlays() {
        clearPolylines();
    }

    /*
     * Public Methods
     */

    public final void addRoute(@NotNull RouteOption option, @NotNull List<LatLng> latLngList) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(latLngList, "latLngList");
        PolylineOptions polylineOptions = createSecondaryRouteOptions(latLngList);
        HashMap<RouteOption, Polyline> hashMap = this.routePolylines;
        Polyline addPolyline = getGoogleMap().addPolyline(polylineOptions);
        Intrinsics.checkNotNullExpressionValue(addPolyline, "googleMap.addPolyline(polylineOptions)");
        hashMap.put(option, addPolyline);
        // Example: after clearOverlays the map is empty, so the next route added makes the size 1
        // and is selected; later ones stay unselected until selectRoute is called.
        if (routePolylines.size() == 1) {
            selectRoute(option);
        }
    }

    public final void selectRoute(@NotNull RouteOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        Polyline selectedRoute = routePolylines.get(option);
        // An option with no polyline is ignored: no restyle and no camera move.
        if (selectedRoute != null) {
            Collection<Polyline> polylineList = routePolylines.values();
            Intrinsics.checkNotNullExpressionValue(polylineList, "routeOptions.values");
            // All polylines are passed, along with a single ACTIVE pairing for the chosen one.
            highlightSelectedRoutes(CollectionsKt.toList(polylineList), CollectionsKt.listOf(TuplesKt.to(RouteStyle.ACTIVE, selectedRoute)));
            List<LatLng> points = selectedRoute.getPoints();
            Intrinsics.checkNotNullExpressionValue(points, "selected.points");
            fitRouteBounds(points);
        }
    }

    public final void setSelectionActive(boolean selectionActive) {
        this.selectionActive = selectionActive;
    }

    /*
     * Overrides
     */

    @Override
    protected void fitRouteBounds(@NotNull List<LatLng> latLngList) {
        Intrinsics.checkNotNullParameter(latLngList, "latLngList");
        super.fitRouteBounds(latLngList);
        // Cleared after the inherited fit, so the padding getters return 0 until
        // setSelectionActive(true) is called again.
        selectionActive = false;
    }

}
