/*
 * Wraps a GoogleMap to place origin, destination, stop, POI and amenity markers, style route
 * polylines, and move the camera so targets land in the part of the map left free by overlaid UI.
 * Camera moves write a shared Padding object, push all four sides to the map, start the update
 * through changeCamera, and often reset padding with restoreMapPadding afterwards. Markers it
 * creates are tracked in fields so clearMarkers and showAmenities can remove them. Subclasses
 * supply overlay clearing and the top and bottom padding used by fitRouteBounds.
 */
package com.torvatec.chargenow.map;

import android.graphics.Bitmap;
import android.location.Location;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.presentation.views.map.map.MapStyleControls;
import com.torvatec.chargenow.model.map.Viewport;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MapController {

    /**
     * Maps each amenity marker on the map to its Amenity, in insertion order; showAmenities
     * replaces all entries, and subclasses read it through getAmenityMarkers.
     */
    private final Map<Marker, Amenity> amenityMarkers = new LinkedHashMap<>();
    /**
     * Holds both plain and amenity stop markers so removeStopMarkers can take them all off the map
     * together.
     */
    private final List<Marker> stopMarkers = new ArrayList<>();

    /**
     * True from just before fitBoundsAnimated starts its camera update until that update finishes
     * or is cancelled; no other method sets it.
     */
    private boolean animating;
    /**
     * Shared padding state in pixels; every padding setter changes one side here and then pushes
     * all four sides to the map, so sides not touched keep their last values.
     */
    private Padding padding = new Padding(0, 0, 0, 0);
    private final GoogleMap googleMap;

    @Nullable
    private Marker originMarker;
    @Nullable
    private Marker destinationMarker;
    /**
     * Used for the top padding when a status flag is set; setStatusBarHeight can replace this
     * resource value at any time.
     */
    private int statusBarHeight = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.status_bar_height);

    public MapController(@NotNull GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @NotNull
    public final Viewport getViewport() {
        // The viewport combines the visible region from the current projection with the camera
        // zoom, both read at the time of the call.
        final VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
        final float zoomLevel = googleMap.getCameraPosition().zoom;
        return new Viewport(visibleRegion, zoomLevel);
    }

    @Nullable
    public final Marker getOriginMarker() {
        return originMarker;
    }

    @Nullable
    public final Marker getDestinationMarker() {
        return destinationMarker;
    }

    public final boolean isAnimating() {
        return animating;
    }

    public final void clearMap() {
        clearMarkers();
        clearOverlays();
    }

    /**
     * Removes the origin, stop and destination markers; amenity markers and markers returned by
     * addPoiMarker stay on the map.
     */
    public final void clearMarkers() {
        removeOriginMarker();
        removeStopMarkers();
        removeDestinationMarker();
    }

    /**
     * Left and right go back to zero, top becomes statusBarHeight or zero and bottom the controls
     * margin or zero. Example: (true, false) gives padding (0, statusBarHeight, 0, 0).
     */
    public final void restoreMapPadding(boolean includeStatus, boolean includeBottom) {
        padding.setLeft(0);
        padding.setTop(includeStatus ? statusBarHeight : 0);
        padding.setRight(0);
        padding.setBottom(includeBottom ? MapDimens.getControlsMargin() : 0);
        googleMap.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    // Default-argument bridge: a set mask bit selects the default value (true) for that flag.
    public static void restoreMapPadding$default(MapController controller, boolean includeStatus, boolean includeBottom,
                                                 int mask, Object unused) {
        // A non-null last argument marks a super call, which this bridge rejects.
        if (unused != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: restoreMapPadding");
        }
        // Bit 1 selects the default for includeStatus and bit 2 for includeBottom; with mask 2 and
        // includeStatus false the call becomes restoreMapPadding(false, true).
        controller.restoreMapPadding((mask & 1) != 0 ? true : includeStatus, (mask & 2) != 0 ? true : includeBottom);
    }

    public final void setMapPaddingBottom(int bottomPadding, boolean marginAdjustments) {
        // With marginAdjustments the topOffset is subtracted first; for example 500 with a
        // topOffset of 56 stores 444. Only the bottom side changes.
        padding.setBottom(marginAdjustments ? bottomPadding - MapDimens.getTopOffset() : bottomPadding);
        googleMap.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    // Default-argument bridge: a set mask bit selects the default value (true) for the flag.
    public static void setMapPaddingBottom$default(MapController controller, int bottomPadding, boolean marginAdjustments,
                                                   int mask, Object unused) {
        if (unused != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setMapPaddingBottom");
        }
        // Only bit 2 is checked, matching the second parameter; bottomPadding has no default, so
        // it is passed through as given.
        controller.setMapPaddingBottom(bottomPadding, (mask & 2) != 0 ? true : marginAdjustments);
    }

    public final void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    /**
     * Every existing amenity marker is removed and the lookup cleared before new ones are added,
     * so each call replaces the set; an empty list just clears them.
     */
    public final void showAmenities(@NotNull List<Amenity> amenities) {
        for (Map.Entry<Marker, Amenity> entry : amenityMarkers.entrySet()) {
            entry.getKey().remove();
        }
        amenityMarkers.clear();
        List<Amenity> amenitiesWithUniqueLocations = distinctByLocation(amenities);
        for (Amenity amenity : amenitiesWithUniqueLocations) {
            addAmenityMarker(amenity);
        }
    }

    protected abstract void clearOverlays();

    @NotNull
    protected final GoogleMap getGoogleMap() {
        return googleMap;
    }

    protected abstract int getTopPadding();

    public final void zoomToAmenity(@NotNull Marker amenity, int containerSpace) {
        // The three dp values, 64, 4 and 24, are subtracted from containerSpace; at one pixel per
        // dp, 800 gives 708, and setMapPaddingBottom then also subtracts topOffset.
        final int defaultZoomUpOffsetAlt = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 64, null, 2, null);
        final int filterAmenitiesMarginEnds = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 4, null, 2, null);
        final int filterAmenitiesHeight =
                ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 24, null, 2, null);
        // The current bottom is saved so it can be put back once the camera update to zoom 17 has
        // been started.
        final int bottomPadding = padding.getBottom();
        setMapPaddingBottom(containerSpace - defaultZoomUpOffsetAlt - filterAmenitiesMarginEnds - filterAmenitiesHeight,
                true);
        animateCameraToPosition(buildCameraPosition(amenity.getPosition(), 17.0f));
        // Passing false puts the saved value back as it was, with no topOffset subtraction.
        setMapPaddingBottom(bottomPadding, false);
    }

    public final void zoomToCluster(@NotNull Marker cluster) {
        // Zooms two levels in from the current zoom, centred on the cluster, with status bar and
        // bottom padding reset first.
        animateCameraToCoordinates(cluster.getPosition(), googleMap.getCameraPosition().zoom + 2, true, true);
    }

    public final void animateCameraToCoordinates(@NotNull LatLng latLng,
                                                 float zoom,
                                                 boolean includeStatus,
                                                 boolean includeBottom) {
        // Padding is reset before the update so the target is centred in the area left between the
        // status bar and the bottom controls.
        restoreMapPadding(includeStatus, includeBottom);
        animateCameraToPosition(buildCameraPosition(latLng, zoom));
    }

    // Default-argument bridge: a set mask bit selects the default value (true) for that flag.
    public static void animateCameraToCoordinates$default(MapController controller, LatLng latLng, float zoom,
                                                          boolean includeStatus, boolean includeBottom, int mask,
                                                          Object unused) {
        if (unused != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: animateCameraToCoordinates");
        }
        // Bits 4 and 8 select the defaults for the third and fourth parameters; latLng and zoom
        // have no defaults and are passed as given.
        controller.animateCameraToCoordinates(latLng, zoom, (mask & 4) != 0 ? true : includeStatus,
                (mask & 8) != 0 ? true : includeBottom);
    }

    public final void animateToCoordinates(@NotNull LatLng latLng) {
        animateCameraToCoordinates(latLng, 14f, true, true);
    }

    public final void animateToLocation(@NotNull Location location) {
        animateToCoordinates(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    public final void focusStation(@NotNull ChargeLocation station,
                                   int containerSpace,
                                   boolean runsAutonomously,
                                   boolean applyAnimation) {
        // Padding is reset first so left, right and top are known; the bottom then becomes
        // containerSpace minus the selected marker height minus topOffset.
        restoreMapPadding(true, true);
        setMapPaddingBottom(containerSpace - MapDimens.getSelectedMarkerHeight(), true);
        // Autonomous use zooms closer, to 17, than the usual 14.
        final float zoomLevel = runsAutonomously ? 17.0f : 14.0f;
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(buildCameraPosition(station.getLocation(), zoomLevel));
        changeCamera(cameraUpdate, applyAnimation, null);
        // Padding is reset once the update has started, leaving status bar and bottom controls
        // padding for later moves.
        restoreMapPadding(true, true);
    }

    public final void fitRoute(@NotNull List<LatLng> coordinates, int containerSpace) {
        restoreMapPadding(true, true);
        // The update is built before the padding changes below, but the padding in effect when
        // changeCamera runs decides where the bounds fit.
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(boundsBuilder(coordinates).build(), MapDimens.getBoundsPadding());
        setMapPaddingBottom(containerSpace, true);
        // Top becomes toolbarHeight plus statusBarHeight.
        setMapPaddingTop(MapDimens.getToolbarHeight(), true);
        // Left and right each get a quarter of halfPadding: 30 dp at 2 px per dp is 60 px, so each
        // side gets 15 px.
        setMapPaddingLeft(MapDimens.getHalfPadding() / 4);
        setMapPaddingRight(MapDimens.getHalfPadding() / 4);
        changeCamera(cameraUpdate, false, null);
        restoreMapPadding(true, true);
    }

    protected void fitRouteBounds(@NotNull List<LatLng> coordinates) {
        restoreMapPadding(true, true);
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(boundsBuilder(coordinates).build(), MapDimens.getRouteSelectionPadding());
        // Sets the map padding from the subclass values without writing the padding field, so the
        // next setter that pushes the field overwrites them.
        googleMap.setPadding(0, getTopPadding(), 0, getBottomPadding());
        changeCamera(cameraUpdate, false, null);
    }

    public final void fitBoundsAnimated(@NotNull List<LatLng> coordinates, int containerSpace) {
        restoreMapPadding(true, true);
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(boundsBuilder(coordinates).build(), MapDimens.getRouteSelectionPadding());
        setMapPaddingBottom(containerSpace, true);
        // The callback clears the animating flag however the camera update ends.
        GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                animating = false;
            }

            @Override
            public void onCancel() {
                animating = false;
            }
        };
        // Set before the update starts so isAnimating reports true for its whole duration.
        animating = true;
        changeCamera(cameraUpdate, false, callback);
    }

    /**
     * Three-dimensional tilts to 90 with buildings on, two-dimensional sets tilt 0 with buildings
     * off, and any other value keeps tilt 0 with buildings on.
     */
    public final void setMapAppearance(@NotNull MapStyleControls.MapAppearance mapAppearance) {
        float tilt = 0.0f;
        boolean buildingsEnabled = true;
        switch (mapAppearance) {
            case THREE_DIMENSIONAL:
                tilt = 90.0f;
                break;
            case TWO_DIMENSIONAL:
                buildingsEnabled = false;
                tilt = 0.0f;
                break;
        }
        // Any running animation is stopped so the camera position read next is where the camera is
        // now.
        googleMap.stopAnimation();
        final CameraPosition camera = googleMap.getCameraPosition();
        // Only target, zoom and tilt are copied; bearing stays at the builder default of zero, so
        // any rotation is dropped.
        CameraPosition newCameraPosition = new CameraPosition.Builder()
                .target(camera.target)
                .zoom(camera.zoom)
                .tilt(tilt)
                .build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition));
        googleMap.setBuildingsEnabled(buildingsEnabled);
    }

    public final void setMapType(@NotNull MapStyleControls.MapType mapType) {
        // 1 and 2 are GoogleMap's MAP_TYPE_NORMAL and MAP_TYPE_SATELLITE values; any other map
        // type falls back to normal.
        int googleMapType = 1;
        switch (mapType) {
            case NORMAL:
                googleMapType = 1;
                break;
            case SATELLITE:
                googleMapType = 2;
                break;
        }
        googleMap.setMapType(googleMapType);
    }

    public final void showDestinationMarker(@Nullable LatLng latLng) {
        // A null position leaves any existing destination marker in place.
        if (latLng == null) {
            return;
        }
        // The previous marker is removed first so at most one destination marker is tracked.
        removeDestinationMarker();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.INSTANCE.getPlainMarkerIcon());
        // Anchor 0.8 puts the point near the bottom of the icon; z-index 8 draws it above amenity
        // (7), stop (5) and POI (4) markers.
        destinationMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .anchor(0.5f, 0.8f)
                .zIndex(8.0f));
    }

    public final void showOriginMarker(@Nullable LatLng latLng) {
        if (latLng == null) {
            return;
        }
        removeOriginMarker();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.INSTANCE.getMarkerIcon());
        // The origin icon is centred on the point and shares the destination's z-index.
        originMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .anchor(0.5f, 0.5f)
                .zIndex(8.0f));
    }

    public final void addStopMarker(@NotNull LatLng latLng) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.INSTANCE.getMarkerIconAlt());
        // Flat markers lie against the map surface; they are kept in stopMarkers so clearMarkers
        // can remove them.
        Marker stopMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .anchor(0.5f, 0.5f)
                .zIndex(5.0f)
                .flat(true));
        stopMarkers.add(stopMarker);
    }

    public final void addAmenityStopMarker(@NotNull LatLng latLng) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.INSTANCE.getAmenityAddedIcon());
        // Same placement as addStopMarker with the amenity-added icon, and it shares the
        // stopMarkers list.
        Marker amenityStopMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .anchor(0.5f, 0.5f)
                .zIndex(5.0f)
                .flat(true));
        stopMarkers.add(amenityStopMarker);
    }

    @NotNull
    public final Marker addPoiMarker(@NotNull LatLng coordinates) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.INSTANCE.getPlainMarkerIconAlt());
        // The returned marker is not tracked, so clearMarkers leaves it; the caller holds it and
        // must remove it.
        return googleMap.addMarker(new MarkerOptions()
                .position(coordinates)
                .icon(icon)
                .anchor(0.5f, 0.8f)
                .zIndex(4.0f));
    }

    @NotNull
    public final PolylineOptions createActiveRouteLine() {
        return new PolylineOptions()
                .color(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, RouteStyle.ACTIVE.getColor(), null, 2, null))
                .width(MapDimens.getRouteWidth());
    }

    @NotNull
    public final PolylineOptions createWalkingRouteOptions() {
        // Z-index 9 draws the walking line above route lines at the default and above highlighted
        // ones at 1.
        return new PolylineOptions()
                .color(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, RouteStyle.WALKING.getColor(), null, 2, null))
                .width(MapDimens.getRouteWidth())
                .pattern(RouteStyle.WALKING.getPattern())
                .zIndex(9.0f);
    }

    @NotNull
    public final PolylineOptions createActiveRouteOptions() {
        return new PolylineOptions()
                .color(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, RouteStyle.ACTIVE.getColor(), null, 2, null))
                .width(MapDimens.getRouteWidth());
    }

    public final void highlightSelectedRoutes(@NotNull List<Polyline> polyLines,
                                              @NotNull List<? extends Pair<? extends RouteStyle, Polyline>> selectedRoutes) {
        // Every line is first reset to the inactive style with z-index 0.
        for (Polyline polyLine : polyLines) {
            polyLine.setColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, RouteStyle.INACTIVE.getColor(), null, 2, null));
            polyLine.setPattern(RouteStyle.INACTIVE.getPattern());
            polyLine.setZIndex(0f);
        }
        // Selected routes are styled after the reset, so a line in both lists ends with its
        // selected style and z-index 1, above the inactive ones.
        for (Pair<? extends RouteStyle, Polyline> pair : selectedRoutes) {
            pair.getSecond().setColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, pair.getFirst().getColor(), null, 2, null));
            pair.getSecond().setPattern(pair.getFirst().getPattern());
            pair.getSecond().setZIndex(1f);
        }
    }

    @NotNull
    public final PolylineOptions createSecondaryRouteOptions(@NotNull List<LatLng> latLngList) {
        final PolylineOptions polylineOptions = new PolylineOptions()
                .color(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.route_secondary, null, 2, null))
                .width(MapDimens.getRouteWidth());
        // Points are appended in list order; the active route option builders return options with
        // no points.
        polylineOptions.addAll(latLngList);
        return polylineOptions;
    }

    /**
     * Mutable holder for the four padding sides in pixels, shared by the controller's padding
     * setters.
     */
    public static final class Padding {

        private int left;
        private int top;
        private int right;
        private int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public final int getLeft() {
            return left;
        }

        public final void setLeft(int left) {
            this.left = left;
        }

        public final int getTop() {
            return top;
        }

        public final void setTop(int top) {
            this.top = top;
        }

        public final int getRight() {
            return right;
        }

        public final void setRight(int right) {
            this.right = right;
        }

        public final int getBottom() {
            return bottom;
        }

        public final void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }

    @NotNull
    protected final Map<Marker, Amenity> getAmenityMarkers() {
        return amenityMarkers;
    }

    private void addAmenityMarker(Amenity amenity) {
        Bitmap bitmap = MarkerBitmapFactory.INSTANCE.createAmenityMarker(amenity.getCategories(), 36);
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        LatLng position = new LatLng(amenity.getLatitude(), amenity.getLongitude());
        Marker mapMarker = googleMap.addMarker(new MarkerOptions()
                .position(position)
                .icon(markerIcon)
                .zIndex(7.0f));
        // Keyed by the new marker so a marker taken from the map can be mapped back to its
        // amenity.
        amenityMarkers.put(mapMarker, amenity);
    }

    private void removeOriginMarker() {
        // The null check makes removal a no-op when no origin marker is shown, and clearing the
        // field stops a second removal.
        if (originMarker != null) {
            originMarker.remove();
            originMarker = null;
        }
    }

    private void removeDestinationMarker() {
        if (destinationMarker != null) {
            destinationMarker.remove();
            destinationMarker = null;
        }
    }

    private void removeStopMarkers() {
        for (Marker stopMarker : stopMarkers) {
            stopMarker.remove();
        }
        // Cleared after removal so later calls don't touch markers already off the map.
        stopMarkers.clear();
    }

    private void setMapPaddingTop(int topPadding, boolean includeStatus) {
        // Example: topPadding 120 with includeStatus and a statusBarHeight of 24 stores 144.
        int statusOffset = includeStatus ? statusBarHeight : 0;
        padding.setTop(topPadding + statusOffset);
        googleMap.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    private void setMapPaddingLeft(int leftPadding) {
        padding.setLeft(leftPadding);
        googleMap.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    private void setMapPaddingRight(int rightPadding) {
        padding.setRight(rightPadding);
        googleMap.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    protected abstract int getBottomPadding();

    public final void animateCameraToPosition(@NotNull CameraPosition cameraPosition) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        changeCamera(update, false, null);
    }

    private void changeCamera(CameraUpdate cameraUpdate,
                              boolean applyAnimation,
                              GoogleMap.CancelableCallback callback) {
        // Both branches animate; only the duration differs: 200 ms when applyAnimation is set, the
        // map's default otherwise. callback may be null.
        if (applyAnimation) {
            googleMap.animateCamera(cameraUpdate, 200, callback);
        } else {
            googleMap.animateCamera(cameraUpdate, callback);
        }
    }

    /**
     * LatLngBounds.Builder.build throws IllegalStateException when no point was included, so an
     * empty coordinate list makes the fit methods throw.
     */
    private LatLngBounds.Builder boundsBuilder(List<LatLng> latLngList) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : latLngList) {
            boundsBuilder.include(point);
        }
        return boundsBuilder;
    }

    private CameraPosition buildCameraPosition(@NotNull LatLng latLng, float zoomLevel) {
        // Tilt and bearing stay at the builder defaults of zero.
        return new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoomLevel)
                .build();
    }

    private List<Amenity> distinctByLocation(List<Amenity> amenities) {
        Set<LatLng> locations = new HashSet<>();
        List<Amenity> result = new ArrayList<>();
        // Sorting before deduplication decides which amenity survives at a shared location: those
        // without categories come first, then by category order, and the stable sort keeps input
        // order among ties.
        for (Amenity amenity : CollectionsKt.sortedWith(amenities, new AmenityComparator<>())) {
            // Set.add returns false for a coordinate already seen, so only the first amenity at
            // each exact latitude and longitude is kept; points differing by any amount count as
            // distinct.
            if (locations.add(new LatLng(amenity.getLatitude(), amenity.getLongitude()))) {
                result.add(amenity);
            }
        }
        return result;
    }
}
