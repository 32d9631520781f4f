package com.torvatec.chargenow.data.remotecharging;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/** Body of a remote start or stop: the charge point (EVSE) it is meant for. */
public final class ChargingRequest {
    @SerializedName("evseId")
    private final String evseId;

    public ChargingRequest(@NotNull String evseId) {
        this.evseId = evseId;
    }
}
