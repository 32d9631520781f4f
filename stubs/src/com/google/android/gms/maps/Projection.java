/*
 * Stand-in for the Google Maps SDK's projection (see GoogleMap): the visible region of the map's
 * view around the camera target in Web Mercator, 256 dp per world at zoom 0.
 */
package com.google.android.gms.maps;

import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;
    private final CameraPosition camera;

    Projection(GoogleMap map, CameraPosition camera) {
        this.map = map;
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        double world = world(camera.zoom);
        double[] size = sizeDp(map);
        double x = x(camera.target.longitude) * world;
        double y = y(camera.target.latitude) * world;
        // The camera target sits in the middle of the padded area.
        double[] pad = paddingDp(map);
        double left = x - pad[0] - (size[0] - pad[0] - pad[2]) / 2, right = left + size[0];
        double top = y - pad[1] - (size[1] - pad[1] - pad[3]) / 2, bottom = top + size[1];
        LatLng nearLeft = latLng(left / world, bottom / world), nearRight = latLng(right / world, bottom / world);
        LatLng farLeft = latLng(left / world, top / world), farRight = latLng(right / world, top / world);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    static double world(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** The view's size in dp, or the screen's while the view is not laid out. */
    static double[] sizeDp(GoogleMap map) {
        DisplayMetrics metrics = map.view.getResources().getDisplayMetrics();
        int width = map.view.getWidth() > 0 ? map.view.getWidth() : metrics.widthPixels;
        int height = map.view.getHeight() > 0 ? map.view.getHeight() : metrics.heightPixels;
        return new double[] {width / metrics.density, height / metrics.density};
    }

    static double[] paddingDp(GoogleMap map) {
        float density = map.view.getResources().getDisplayMetrics().density;
        double[] pad = new double[4];
        for (int i = 0; i < 4; i++) pad[i] = map.padding[i] / density;
        return pad;
    }
}
