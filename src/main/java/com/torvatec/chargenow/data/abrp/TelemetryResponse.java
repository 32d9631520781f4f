/*
 * Parses the telemetry answer in three nested levels: the response status, a result with the
 * connection flag, and the telemetry holding the state of charge.
 */
package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/** Gson model of the get_telemetry response: whether the dongle is connected and what it sent. */
public final class TelemetryResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private TelemetryResult result;

    public String getStatus() {
        return status;
    }

    public TelemetryResult getResult() {
        return result;
    }

    public static final class TelemetryResult {
        @SerializedName("connected")
        private boolean connected;
        @SerializedName("telemetry")
        private Telemetry telemetry;

        /**
         * Returns false when the connected key is missing, because that is the default value of a
         * boolean field.
         */
        public boolean isConnected() {
            return connected;
        }

        @Nullable
        public Telemetry getTelemetry() {
            return telemetry;
        }
    }

    public static final class Telemetry {
        /**
         * The field is a boxed Float, so a missing soc stays null instead of reading as 0.
         */
        @SerializedName("soc")
        private Float stateOfCharging;

        @Nullable
        public Float getStateOfCharging() {
            return stateOfCharging;
        }
    }
}
