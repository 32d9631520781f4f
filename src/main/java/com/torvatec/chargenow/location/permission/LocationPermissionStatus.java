package com.torvatec.chargenow.location.permission;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Observes location permission status.
 */
public interface LocationPermissionStatus {

    /**
     * @return true if location permission is granted
     */
    boolean isGranted();

    /**
     * Observe if permissions are being rejected.
     */
    @NotNull
    Observable<Boolean> deniedChanges();

    /**
     * Re-reads the current permission state and publishes it.
     */
    void refresh();

    /**
     * Observe whether location permission is granted.
     */
    @NotNull
    Observable<Boolean> grantedChanges();

    /**
     * Records whether the location permission was rejected.
     */
    void setDenied(boolean denied);
}
