package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown if an operation was cancelled by an external trigger.
 */
public final class CancelledException extends RuntimeException {
    /**
     * Unchecked and message-only. No cause is recorded with it.
     */
    public CancelledException(@NotNull String message) {
        super(message);
    }
}
