/*
 * Enumerates charging authentication methods; Gson matches JSON text to the SerializedName values,
 * so PARKNCHARGE and NOAUTHENTICATION arrive as PARK_AND_CHARGE and NO_AUTHENTICATION.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

/**
 * Authentication method used for the charging process.
 */
public enum AuthenticationMethod {

    @SerializedName("RFID")
    RFID,

    @SerializedName("REMOTE")
    REMOTE,

    @SerializedName("DIRECT")
    DIRECT,

    @SerializedName("ISO15118")
    ISO15118,

    @SerializedName("PARKNCHARGE")
    PARK_AND_CHARGE,

    @SerializedName("NOAUTHENTICATION")
    NO_AUTHENTICATION,

    @SerializedName("UNMAPPED")
    UNMAPPED,

    @SerializedName("UNKNOWN")
    UNKNOWN
}
