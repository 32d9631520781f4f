package com.torvatec.chargenow.remotecharging;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of a remote charging request. If the request succeeds, a {@link RemoteChargingResult.Success}
 * is returned. If it fails a {@link RemoteChargingResult.RemoteChargingError} with the failure reason
 * is returned.
 */
public abstract class RemoteChargingResult {

    /**
     * Private so only the nested Success and RemoteChargingError can extend it; a result is always
     * one of those two.
     */
    private RemoteChargingResult() {}

    public final static class Success extends RemoteChargingResult {
        // Should not be instantiated outside the class -> private constructor.
        public final static Success INSTANCE = new Success();
        private Success() {}
    }
    public final static class RemoteChargingError extends RemoteChargingResult {
        private final RemoteChargingErrorType errorType;

        public RemoteChargingError(@NotNull RemoteChargingErrorType errorType) {
            this.errorType = errorType;
        }

        public @NotNull RemoteChargingErrorType getErrorType() {
            return this.errorType;
        }

        /**
         * Two errors are equal when their errorType matches, so errors of the same type are
         * interchangeable.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            return this == o ? true : (o instanceof RemoteChargingError ? Intrinsics.areEqual(this.errorType, ((RemoteChargingError)o).errorType) : false);
        }

        @Override
        public int hashCode() {
            // 0 for a null errorType keeps hashCode consistent with equals, which treats two nulls
            // as equal.
            RemoteChargingErrorType type = this.errorType;
            return type != null ? type.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "RemoteChargingError(errorType=" + this.errorType + ")";
        }
    }

    public enum RemoteChargingErrorType {
        AUTHENTICATION_FAILED,
        CHARGE_POINT_NOT_REACHABLE,
        GENERAL_ERROR,
        INTERNAL_ERROR
    }
}
