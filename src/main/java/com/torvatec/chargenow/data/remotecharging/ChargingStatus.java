/*
 * Gson matches the status and errorCode strings to enum constants by name, and a string with no
 * matching constant leaves that field null. Both the status part and the data part may be missing
 * from an answer.
 */
package com.torvatec.chargenow.data.remotecharging;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Gson model of the remote-charging answer: a status with an optional error code and text, and
 * the session the start created.
 */
public final class ChargingStatus {
    /**
     * Is null when the JSON has no responseStatus object, so callers must check it before reading
     * the code.
     */
    @SerializedName("responseStatus")
    private ResponseStatus responseStatus;
    @SerializedName("responseData")
    private ResponseData responseData;

    @Nullable
    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    @Nullable
    public ResponseData getResponseData() {
        return responseData;
    }

    public enum StatusCode {
        AUTHORIZED, CPO_ERROR, ERROR, IN_PROGRESS, OK, STOPPED
    }

    public enum ErrorCode {
        GENERAL_CPO_ERROR, EVSE_ALREADY_IN_USE, EVSE_OUT_OF_SERVICE, EVSE_ID_UNKNOWN, CPO_TIMEOUT,
        NOT_SUPPORTED, EVCO_ID_LOCKED, EVCO_ID_EXPIRED, EVCO_ID_UNKNOWN, SESSION_NOT_FOUND
    }

    /**
     * All three fields stay null when their keys are absent. An answer may therefore carry a
     * status with no error code or description.
     */
    public static final class ResponseStatus {
        @SerializedName("status")
        private StatusCode status;
        @SerializedName("errorCode")
        private ErrorCode errorCode;
        @SerializedName("description")
        private String description;

        @Nullable
        public StatusCode getStatus() {
            return status;
        }

        @Nullable
        public ErrorCode getErrorCode() {
            return errorCode;
        }

        @Nullable
        public String getDescription() {
            return description;
        }
    }

    public static final class ResponseData {
        /**
         * Is read from dcsSessionId and is null when that key is absent.
         */
        @SerializedName("dcsSessionId")
        private String sessionId;

        @Nullable
        public String getSessionId() {
            return sessionId;
        }
    }
}
