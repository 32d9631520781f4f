/*
 * Contract that DongleTelemetryService implements to register and disconnect a dongle, refresh its
 * telemetry, and expose polling, state-of-charge and connection-state streams. The
 * Single-returning methods emit Unit once their side effects have run.
 */
package com.torvatec.chargenow.dongle.model;

import com.torvatec.chargenow.business.helper.Optional;

import com.ibm.icu.util.Calendar;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Single;

public interface DongleTelemetryApi {

    @NotNull
    Observable<Unit> getPollingStream();

    @NotNull
    Observable<Optional<Float>> getStateOfChargeStream();

    @NotNull
    Observable<ConnectionState> getConnectionStates();

    @NotNull
    Single<Unit> disconnect();

    @NotNull
    Single<Unit> register(@NotNull String barCode);

    @Nullable
    String getDongleId();

    /**
     * Time of the first connected telemetry result, or null before one arrives.
     */
    @Nullable
    Calendar getSession();

    @NotNull
    Single<Unit> refreshTelemetry();

}
