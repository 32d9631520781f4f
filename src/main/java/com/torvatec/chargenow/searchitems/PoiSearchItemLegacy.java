/*
 * Receives one search item that Gson parsed from the legacy stored JSON, whose fields sit under
 * one-letter keys; PoiSearchCache reads it only to convert it to a POISearchItem.
 */
package com.torvatec.chargenow.searchitems;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * Legacy persisted form of a POI search item.
 */
public final class PoiSearchItemLegacy {

    @SerializedName("e")
    @NotNull
    private String name;

    @SerializedName("b")
    @NotNull
    private String poiId;

    @SerializedName("f")
    @NotNull
    private LatLng location;

    @SerializedName("d")
    @NotNull
    private String address;

    /**
     * This is a primitive, so it reads as 0 when the key is absent, unlike the object fields,
     * which stay null and are checked before conversion.
     */
    @SerializedName("c")
    private long timestamp;

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getPoiId() {
        return this.poiId;
    }

    @NotNull
    public final LatLng getLocation() {
        return this.location;
    }

    @NotNull
    public final String getAddress() {
        return this.address;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
