/*
 * Stand-in for the Mapbox Maps SDK's map (its renderer is native code, which doesn't load on the
 * JVM). It keeps the markers the app adds and the camera it is eased to, works the camera for
 * bounds out in Web Mercator (512 px tiles) from its view's size, and draws nothing.
 */
package com.mapbox.mapboxsdk.maps;

import android.view.View;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;

    MapboxMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public void easeCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double width = Math.max(1, view.getWidth() - padding[0] - padding[2]);
        double height = Math.max(1, view.getHeight() - padding[1] - padding[3]);
        double spanX = bounds.getLonEast() - bounds.getLonWest();
        double spanY = mercatorY(bounds.getLatNorth()) - mercatorY(bounds.getLatSouth());
        double zoom = Math.log(Math.min(width * 360 / spanX, height * 2 * Math.PI / spanY) / 512) / Math.log(2);
        return new CameraPosition.Builder().target(bounds.getCenter()).zoom(Math.min(zoom, 22)).build();
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }
}
