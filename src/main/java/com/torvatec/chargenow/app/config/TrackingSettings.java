package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Zoom values are floats; observeTrackingEnabled emits tracking state changes.
 */
public interface TrackingSettings {

    boolean isVibrationEnabled();

    void setZoomLevel(float zoomLevel);

    float getZoomLevel();

    void setMaxZoom(float maxZoom);

    boolean isTrackingEnabled();

    void setVibrationEnabled(boolean vibrationEnabled);

    float getMaxZoom();

    void setTrackingEnabled(boolean trackingEnabled);

    @NotNull
    Observable<Boolean> observeTrackingEnabled();
}
