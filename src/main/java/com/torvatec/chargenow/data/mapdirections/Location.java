package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

/** Gson model of a point in a directions answer. */
public final class Location {
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
}
