/* Stand-in for the Google Maps SDK's marker (see GoogleMap): keeps its options until removed. */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Only stores its options and leaves the shared list on remove, drawing nothing.
 */
public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() { return position; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public void remove() { map.remove(this); }
}
