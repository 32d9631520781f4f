/*
 * The five per-charge-point states, each mapped by Gson to the same JSON name. ChargePointsStatus
 * counts list entries against these constants to derive its overall status. The Companion has no
 * members here.
 */
package com.torvatec.chargenow.data.dynamicdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OperationalState {
    @SerializedName("AVAILABLE")
    AVAILABLE,
    @SerializedName("CHARGING")
    CHARGING,
    @SerializedName("RESERVED")
    RESERVED,
    @SerializedName("OFFLINE")
    OFFLINE,
    @SerializedName("UNKNOWN")
    UNKNOWN;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
