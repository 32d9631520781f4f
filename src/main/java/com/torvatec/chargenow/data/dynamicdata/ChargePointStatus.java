package com.torvatec.chargenow.data.dynamicdata;

import com.google.gson.annotations.SerializedName;

/**
 * Overall status of a group of charge points.
 */
public enum ChargePointStatus {

    @SerializedName("UNKNOWN")
    UNKNOWN,

    @SerializedName("AVAILABLE")
    AVAILABLE,

    @SerializedName("OCCUPIED")
    OCCUPIED,

    @SerializedName("OUT_OF_ORDER")
    OUT_OF_ORDER
}
