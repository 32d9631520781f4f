/* Stand-in for the Google Maps SDK's polyline (see GoogleMap): keeps its points and style until removed. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of the points and the style; remove leaves the shared list, and nothing is drawn.
 */
public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private int color;
    private List<PatternItem> pattern;
    private float zIndex;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.pattern = options.getPattern();
        this.zIndex = options.getZIndex();
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setColor(int color) { this.color = color; }
    public void setPattern(List<PatternItem> pattern) { this.pattern = pattern; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public void remove() { map.remove(this); }
}
