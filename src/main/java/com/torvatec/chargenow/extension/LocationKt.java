package com.torvatec.chargenow.extension;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;

public final class LocationKt {
    @NotNull
    public static final LatLng toLatLng(@NotNull Location $receiver) {
        return new LatLng($receiver.getLatitude(), $receiver.getLongitude());
    }
}
