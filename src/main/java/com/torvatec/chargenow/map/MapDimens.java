/*
 * Reads map dimensions once, when the class is first loaded, and caches them in static fields:
 * five are dimension resources as pixel sizes and three are dp values converted to pixels. The
 * getters return those cached values, so later changes to resources or display density are not
 * reflected. MapController uses them for padding, route width and bound fits.
 */
package com.torvatec.chargenow.map;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.digitalchargingsolutions.chargenow.mini.R;

public final class MapDimens {

    /**
     * Holds the map toolbar height resource in pixels; MapController subtracts it when a bottom
     * padding is set with margin adjustments.
     */
    private final static int topOffset;
    private final static int controlsMargin;
    private final static int selectedMarkerHeight;
    private final static float routeWidth;
    private final static int routeSelectionPadding;
    private final static int boundsPadding;
    private final static int toolbarHeight;
    private final static int halfPadding;

    static {
        topOffset = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.map_toolbar_height);
        controlsMargin = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.map_controls_margin);
        selectedMarkerHeight = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.selected_marker_height);
        // Stored as a float because polyline widths take floats; the resource value itself is a
        // whole pixel count.
        routeWidth = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.map_route_width);
        routeSelectionPadding = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.map_route_selection_padding);
        boundsPadding = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 20, null, 2, null);
        toolbarHeight = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 60, null, 2, null);
        halfPadding = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 30, null, 2, null);
    }

    public static final int getBoundsPadding() {
        return boundsPadding;
    }

    public static final int getControlsMargin() {
        return controlsMargin;
    }

    public static final float getRouteWidth() {
        return routeWidth;
    }

    public static final int getRouteSelectionPadding() {
        return routeSelectionPadding;
    }

    public static final int getSelectedMarkerHeight() {
        return selectedMarkerHeight;
    }

    public static final int getTopOffset() {
        return topOffset;
    }

    public static final int getToolbarHeight() {
        return toolbarHeight;
    }

    public static final int getHalfPadding() {
        return halfPadding;
    }
}
