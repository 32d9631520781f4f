package com.torvatec.chargenow.remotecharging;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;

/**
 * Service for switching the charging process at a charge point on or off remotely.
 */
public interface RemoteChargingService {
    /**
     * Returns true if the charge point is reachable for remote charging.
     */
    boolean isChargePointReachable(@NotNull String chargePointIdentifier);

    /**
     * Returns true if there is an active charging session.
     */
    boolean isChargingActive();

    /**
     * Emits all active charging sessions.
     */
    @NotNull Observable<Set<String>> observeActiveSessions();

    /**
     * Returns true if the given charging session (by chargePointIdentifier) has already finished
     */
    boolean isSessionStopped(@NotNull String chargePointIdentifier);

    /**
     * Starts charging at the given charge point.
     */
    @NotNull Single<RemoteChargingResult> startCharging(@NotNull String chargePointIdentifier);

    /**
     * Stops charging at the charge point.
     */
    @NotNull Single<RemoteChargingResult> stopCharging(@NotNull String chargePointIdentifier);
}
