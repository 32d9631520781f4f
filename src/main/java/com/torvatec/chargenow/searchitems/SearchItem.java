package com.torvatec.chargenow.searchitems;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class SearchItem {
    @NotNull
    public abstract String getId();

    public abstract long getTimestamp();

    public abstract void setTimestamp(long timestamp);

    @NotNull
    protected final String formatLatLng(@NotNull LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        return String.valueOf(latLng.latitude) + String.valueOf(latLng.longitude);
    }

    public final void updateTimestamp() {
        // Uses wall-clock milliseconds; SearchCacheComparator orders items by this value.
        this.setTimestamp(new Date().getTime());
    }
}
