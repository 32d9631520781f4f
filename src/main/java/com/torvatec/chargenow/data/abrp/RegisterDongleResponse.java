package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

/** Gson model of the register_device response: the id the telemetry service gave the dongle. */
public final class RegisterDongleResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static final class Result {
        @SerializedName("token")
        private String dongleId;

        public String getDongleId() {
            return dongleId;
        }
    }
}
