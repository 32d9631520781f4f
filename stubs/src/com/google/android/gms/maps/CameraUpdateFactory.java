/*
 * Stand-in for the Google Maps SDK's camera updates (see GoogleMap): a position as given, or the
 * largest zoom that shows the bounds inside the map's padded view less the given padding (pixels).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double[] size = Projection.sizeDp(map), pad = Projection.paddingDp(map);
            double inset = 2 * padding / map.view.getResources().getDisplayMetrics().density;
            double width = Math.max(1, size[0] - pad[0] - pad[2] - inset);
            double height = Math.max(1, size[1] - pad[1] - pad[3] - inset);
            double east = bounds.northeast.longitude < bounds.southwest.longitude
                    ? bounds.northeast.longitude + 360 : bounds.northeast.longitude;
            double spanX = Math.max(1e-9, Projection.x(east) - Projection.x(bounds.southwest.longitude));
            double spanY = Math.max(1e-9, Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude));
            float zoom = (float) Math.min(21, Math.log(Math.min(width / spanX, height / spanY) / 256) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
        });
    }
}
