/*
 * Defines the map screen's view contract, which covers lifecycle, camera and viewport, station
 * selection, route and location display, user messages and panel dismissal. It also exposes an rx
 * Observable of MapEvent for callers to subscribe to. MapPanelController reads hasERoute and
 * hasSearchResult to decide whether to replay its route and search panels.
 */
package com.torvatec.chargenow.presentation.views.map.map;

import android.app.Activity;

import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.model.map.Viewport;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface MapView2 {

    void attachActivity(@NotNull Activity parent);

    void refreshMap();

    void moveToUserLocation();

    void updateViewport(@NotNull Viewport viewport, boolean forceViewportUpdate);

    /* Applies the default value of forceViewportUpdate when its bit is set in the mask. */
    final class MapViewDefaults {
        /**
         * Bit 0x2 of mask marks forceViewportUpdate as omitted and replaces it with false; no
         * other bit is read. A non-null last argument throws instead. Example: mask 2 with true
         * passed calls updateViewport(viewport, false).
         */
        public static void updateViewport(final MapView2 instance, Viewport viewport, boolean forceViewportUpdate, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateViewport");
            } else {
                if ((mask & 0x2) != 0) {
                    forceViewportUpdate = false;
                }

                instance.updateViewport(viewport, forceViewportUpdate);
            }
        }
    }

    void onResume();

    void onPause();

    void clearSelection();

    void selectStation(@NotNull ChargeLocation chargeLocation);

    void enableLocation();

    void disableLocation();

    void setRouteVisible(boolean routeVisible);

    /**
     * MapPanelController reads this before replaying the route panel on a close.
     */
    boolean hasERoute();

    /**
     * MapPanelController reads this before replaying the search details panel on a close.
     */
    boolean hasSearchResult();

    void showMessage(@NotNull String message);

    void openUrl(@NotNull String url);

    void showAmenityDetails(@NotNull Amenity amenity);

    void dismissAll();

    void recenter();

    void closePanel();

    void hideMap();

    void reset();

    void showRoute();

    void hideStations();

    @NotNull
    Observable<MapEvent> observeActions();

}
