package com.torvatec.chargenow.persistence.debug;

/** The stored developer options: location tracking, route simulation and two map/replay values. */
public interface DebugSettingsPersistence {
    boolean isTrackingEnabled();

    void setTrackingEnabled(boolean enabled);

    boolean isRouteSimulationEnabled();

    void setRouteSimulationEnabled(boolean enabled);

    float getZoomLevel();

    void setZoomLevel(float zoomLevel);

    float getMaxZoom();

    void setMaxZoom(float maxZoom);
}
