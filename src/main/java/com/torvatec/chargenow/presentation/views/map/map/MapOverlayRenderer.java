/*
 * Keeps Google Map overlays in step with the app's data: route polylines, one searched-location
 * marker, cluster markers and charging-station markers. Two insertion-ordered maps from Marker to
 * model let onMarkerClick resolve a tapped marker back to its station or cluster, with amenities
 * looked up in the inherited amenity map. updateClusters and updateStations compare the incoming
 * lists with these maps and remove, re-icon or add markers instead of redrawing everything.
 * selectStation and deselectStation share selectedStation and match stations by name, rebuilding
 * the matching marker's icon each time. Polylines and the location marker live in nullable fields
 * and are removed before being replaced.
 */
package com.torvatec.chargenow.presentation.views.map.map;

import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.address.ClusterModel;
import com.torvatec.chargenow.map.MapController;
import com.torvatec.chargenow.map.MarkerBitmapFactory;
import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapOverlayRenderer extends MapController {

    /**
     * Maps each cluster marker to the cluster it draws. onMarkerClick reads it, and syncClusters
     * compares it with new data using ClusterModel equality.
     */
    private final Map<Marker, ClusterModel> clusterMarkers = new LinkedHashMap<>();
    /**
     * Maps each station marker to the station it draws. When an icon is rebuilt, the entry's value
     * is replaced in place, so the marker object stays the same while its station changes.
     */
    private final Map<Marker, ChargeLocation> stationMarkers = new LinkedHashMap<>();

    @Nullable
    private Polyline drivingPolyline;
    @Nullable
    private Polyline walkingPolyline;
    @Nullable
    private Marker locationMarker;
    @Nullable
    private Polyline eRoutePolyline;

    /**
     * The station currently shown as selected. selectStation sets it and deselectStation clears it
     * after restoring the marker; it is compared with other stations only by name.
     */
    @Nullable
    private ChargeLocation selectedStation;

    /**
     * Both values go to the base class as map padding. Neither is assigned in this class, so both
     * keep their default of 0.
     */
    private int bottomPadding;
    private int topPadding;

    public MapOverlayRenderer(@NotNull GoogleMap googleMap) {
        super(googleMap);
    }

    @Override
    protected void clearOverlays() {
        clearDrivingRoute();
        clearWalkingRoute();
        clearERouteRoute();
    }

    @Override
    protected int getBottomPadding() {
        return bottomPadding;
    }

    @Override
    protected int getTopPadding() {
        return topPadding;
    }

    /**
     * Replaces any previous driving polyline with one through the points in list order. When
     * keepLocationMarker is false, the searched-location marker is removed as well.
     */
    public void showDrivingRoute(@NotNull List<LatLng> drivingLatLngList, boolean keepLocationMarker) {
        clearDrivingRoute();

        if (!keepLocationMarker) {
            removeLocationMarker();
        }

        PolylineOptions options = createActiveRouteOptions();

        options.addAll(drivingLatLngList);

        drivingPolyline = getGoogleMap().addPolyline(options);
    }

    public void showWalkingRoute(@NotNull List<LatLng> walkingLatLngList, boolean keepLocationMarker) {
        clearWalkingRoute();

        if (!keepLocationMarker) {
            removeLocationMarker();
        }

        if (keepLocationMarker) {
            PolylineOptions options = createWalkingRouteOptions();

            options.addAll(walkingLatLngList);

            walkingPolyline = getGoogleMap().addPolyline(options);
        }
    }

    /**
     * Resolves a tap by looking up stations first, then clusters, then the base class's amenity
     * markers. The first hit invokes its callback and returns true; a marker found in none of them
     * invokes onInvalidMarker and returns false.
     */
    public boolean onMarkerClick(
            @NotNull Marker marker,
            @NotNull Function1<? super ChargeLocation, Unit> onStationMarker,
            @NotNull Function1<? super Marker, Unit> onClusterMarker,
            @NotNull Function2<? super Marker, ? super Amenity, Unit> onAmenityClick,
            @NotNull Function0<Unit> onInvalidMarker
    ) {
        ChargeLocation station = stationMarkers.get(marker);

        if (station != null) {
            onStationMarker.invoke(station);
            return true;
        }

        ClusterModel cluster = clusterMarkers.get(marker);
        if (cluster != null) {
            // The callback receives the marker rather than the ClusterModel found above.
            onClusterMarker.invoke(marker);
            return true;
        }

        Amenity amenity = (Amenity) getAmenityMarkers().get(marker);
        if (amenity != null) {
            onAmenityClick.invoke(marker, amenity);
            return true;
        }

        onInvalidMarker.invoke();
        return false;
    }

    public void updateClusters(@NotNull List<ClusterModel> clusters) {
        syncClusters(clusters);
    }

    /**
     * Restores the selected station's normal marker. The first marker whose station has the same
     * name gets a fresh icon built from selectedStation and now maps to it. If no marker matches,
     * for example because the last updateStations dropped that station, a new marker is added for
     * it.
     */
    public void deselectStation() {
        if (selectedStation == null) return;

        // Cleared on the same object that the icon below is rebuilt from.
        selectedStation.setHighlighted(false);

        boolean wasFound = false;

        for (Marker marker : this.stationMarkers.keySet()) {
            ChargeLocation station = this.stationMarkers.get(marker);
            if (station == null) continue;

            if (Intrinsics.areEqual(selectedStation.getName(), station.getName())) {
                wasFound = true;
                marker.setIcon(BitmapDescriptorFactory.fromBitmap((MarkerBitmapFactory.INSTANCE.createStationMarker(selectedStation))));
                this.stationMarkers.put(marker, selectedStation);
            }

            // Names are treated as unique, so the search stops at the first match.
            if (wasFound) break;
        }

        if (!wasFound) addStationMarker(selectedStation);
        selectedStation = null;
    }

    /**
     * Clears the map through the base class, then draws the e-route polyline, the origin and
     * destination markers and one marker per stop in the route's order. Afterwards, detailed
     * stations are raised to z-index 6, the same value addStationMarker gives them, which puts
     * them above clusters at 2 and plain stations at 3.
     */
    public void showERoute(@NotNull Route eRoute, int padding, boolean zoomToRoute) {
        clearMap();
        PolylineOptions options = createActiveRouteLine();
        options.addAll(eRoute.getRoutePoints());

        eRoutePolyline = getGoogleMap().addPolyline(options);

        showOriginMarker(eRoute.getStart().getLatLng());
        showDestinationMarker(eRoute.getDestination().getLatLng());

        for (Waypoint waypoint : eRoute.getStops()) {
            addStopMarker(waypoint.getLatLng());
        }

        if (zoomToRoute) {
            // padding is used only for this camera fit.
            fitBoundsAnimated(eRoute.getRoutePoints(), padding);
        }

        for (Marker stationMarker : this.stationMarkers.keySet()) {
            ChargeLocation station = this.stationMarkers.get(stationMarker);
            if (station != null && station.isDetailed()) {
                stationMarker.setZIndex(6);
            }
        }
    }

    public void updateStations(@NotNull List<? extends ChargeLocation> stations) {
        syncStations(stations);
    }

    /**
     * A null position does nothing. Otherwise the single location marker is replaced by one at the
     * position, and the camera animates there at zoom 14, bearing 0 and 20 degrees of tilt.
     */
    public void moveCameraTo(@Nullable LatLng position) {
        if (position == null) return;

        removeLocationMarker();

        locationMarker = addPoiMarker(position);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(14)
                .bearing(0)
                .tilt(20)
                .build();

        animateCameraToPosition(cameraPosition);
    }

    /**
     * Selecting a station with a different name deselects the old one first. Selecting the same
     * name again skips that step and only rebuilds the icon from the new object. The first marker
     * with a matching name takes the new station and icon; if none matches, a marker is added.
     */
    public void selectStation(@NotNull ChargeLocation station) {
        if (selectedStation != null && !Intrinsics.areEqual(selectedStation.getName(), station.getName())) {
            deselectStation();
        }

        boolean wasFound = false;

        for (Marker marker : this.stationMarkers.keySet()) {
            ChargeLocation currentStation = this.stationMarkers.get(marker);
            if (currentStation == null) continue;

            if (Intrinsics.areEqual(station.getName(), currentStation.getName())) {
                wasFound = true;
                marker.setIcon(BitmapDescriptorFactory.fromBitmap((MarkerBitmapFactory.INSTANCE.createStationMarker(station))));
                this.stationMarkers.put(marker, station);
            }
            if (wasFound) break;
        }

        if (!wasFound) addStationMarker(station);

        selectedStation = station;
    }

    public void removeLocationMarker() {
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }

    /**
     * Can be called repeatedly: with no polyline, it only leaves the field null.
     */
    private void clearDrivingRoute() {
        if (drivingPolyline != null) {
            drivingPolyline.remove();
        }
        drivingPolyline = null;
    }

    private void clearWalkingRoute() {
        if (walkingPolyline != null) {
            walkingPolyline.remove();
        }
        walkingPolyline = null;
    }

    private void clearERouteRoute() {
        if (eRoutePolyline != null) {
            eRoutePolyline.remove();
            eRoutePolyline = null;
        }
    }

    /**
     * z-index 2 keeps clusters below station markers, which use 3 or 6.
     */
    private void addClusterMarker(ClusterModel clusterModel) {

        BitmapDescriptor bitmap = MarkerBitmapFactory.INSTANCE.createClusterDescriptor(clusterModel);

        Marker mapMarker = getGoogleMap().addMarker(new MarkerOptions()
                .position(clusterModel.getPosition())
                .icon(bitmap)
                .zIndex(2f));

        clusterMarkers.put(mapMarker, clusterModel);
    }

    /**
     * Returns true when the new data differs by equals and, for a clickable station, also has
     * availability. A non-clickable station counts as changed on any difference. Example: a
     * clickable station whose new copy differs but reports no availability returns false, so the
     * old icon and model are kept.
     */
    private boolean isStationChanged(
            ChargeLocation currentStation,
            ChargeLocation newStation
    ) {
        return !newStation.equals(currentStation)
                && (newStation.isClickable() ? newStation.hasAvailability() : true);
    }

    /**
     * Detailed stations get z-index 6 and others get 3, so detailed ones draw above both clusters
     * and plain stations.
     */
    private void addStationMarker(ChargeLocation stationModel) {

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                MarkerBitmapFactory.INSTANCE.createStationMarker(stationModel));

        Marker mapMarker = getGoogleMap().addMarker(new MarkerOptions()
                .position(stationModel.getLocation())
                .icon(bitmapDescriptor)
                .zIndex(stationModel.isDetailed() ? 6f : 3f));

        stationMarkers.put(mapMarker, stationModel);
    }

    /**
     * Compares clusters by equality. Clusters already drawn are struck from toAdd, drawn clusters
     * missing from the new list are removed, and the rest get new markers. Example: drawn {A, B}
     * and new [B, C] removes A's marker, keeps B's and adds C's. Removals are collected first,
     * because removing from clusterMarkers while iterating its key set would throw
     * ConcurrentModificationException.
     */
    private void syncClusters(List<ClusterModel> clusters) {

        List<Marker> toRemove = new ArrayList<>();
        List<ClusterModel> toAdd = new ArrayList<>();

        toAdd.addAll(clusters);

        for (Marker marker : clusterMarkers.keySet()) {

            ClusterModel clusterModel = clusterMarkers.get(marker);
            if (clusterModel == null) continue;

            // toAdd.remove strikes off only one occurrence, so a cluster listed twice and not yet
            // drawn gets two markers.
            if (clusters.contains(clusterModel)) {
                toAdd.remove(clusterModel);
            } else {
                toRemove.add(marker);
            }
        }

        for (Marker marker : toRemove) {
            marker.remove();
            clusterMarkers.remove(marker);
        }

        for (ClusterModel cluster : toAdd) {
            addClusterMarker(cluster);
        }
    }

    // Markers without a matching station are removed; matching ones are refreshed when the station changed.
    private void syncStations(List<? extends ChargeLocation> stations) {

        List<Marker> toRemove = new ArrayList<>();
        // A mutable copy, so matched stations can be struck off without changing the caller's
        // list; whatever remains after the loop is new.
        List<ChargeLocation> toAdd = kotlin.collections.CollectionsKt.toMutableList(stations);

        for (Marker marker : this.stationMarkers.keySet()) {

            boolean stationFound = false;

            ChargeLocation stationModel = this.stationMarkers.get(marker);
            if (stationModel != null) {
                for (ChargeLocation station : stations) {
                    // The name decides whether old and new data are the same station.
                    // isStationChanged then decides whether the icon needs rebuilding.
                    if (Intrinsics.areEqual(station.getName(), stationModel.getName())) {
                        stationFound = true;
                        toAdd.remove(station);

                        if (isStationChanged(stationModel, station)) {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.INSTANCE.
                                    createStationMarker(station)));
                            stationMarkers.put(marker, station);
                        }
                        break;
                    }
                }
            }

            // A marker whose stored station is null also lands here and is removed.
            if (!stationFound) toRemove.add(marker);
        }

        for (Marker marker : toRemove) {
            marker.remove();
            stationMarkers.remove(marker);
        }

        for (ChargeLocation station : toAdd) {
            addStationMarker(station);
        }
    }
}
