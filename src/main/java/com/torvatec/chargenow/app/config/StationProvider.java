/*
 * Exposes a single getter, getChargingStation, returning a BuildType value.
 */
package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

public interface StationProvider {

    @NotNull
    public BuildType getChargingStation();
}
