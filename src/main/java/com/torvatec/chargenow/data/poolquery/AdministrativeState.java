/*
 * Lists administrative states, mapping JSON spellings without underscores, such as INSERVICE, onto
 * constants like IN_SERVICE through Gson names.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

/**
 * Status of an element.
 */
public enum AdministrativeState {
    @SerializedName("INSERVICE")
    IN_SERVICE,

    @SerializedName("OUTOFSERVICE")
    OUT_OF_SERVICE,

    @SerializedName("PLANNED")
    PLANNED,

    @SerializedName("INMAINTENANCE")
    IN_MAINTENANCE,

    @SerializedName("UNMAPPED")
    UNMAPPED,

    @SerializedName("UNKNOWN")
    UNKNOWN
}
