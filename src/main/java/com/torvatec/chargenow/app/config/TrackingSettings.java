/*
 * Holds map tracking state: whether tracking and route simulation are on, and the current and
 * maximum zoom, each with a getter and setter.
 */
package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Zoom values are floats; observeRouteSimulationEnabled emits route simulation changes.
 */
public interface TrackingSettings {

    boolean isRouteSimulationEnabled();

    void setZoomLevel(float zoomLevel);

    float getZoomLevel();

    void setMaxZoom(float maxZoom);

    boolean isTrackingEnabled();

    void setRouteSimulationEnabled(boolean routeSimulationEnabled);

    float getMaxZoom();

    void setTrackingEnabled(boolean trackingEnabled);

    /**
     * Route simulation is the only flag here with a stream as well as a synchronous getter; the
     * others must be polled.
     */
    @NotNull
    Observable<Boolean> observeRouteSimulationEnabled();
}
