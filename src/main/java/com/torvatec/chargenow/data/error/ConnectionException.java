package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown if a service call failed due to bad connectivity.
 * Examples for such bad states are an unstable network connection or a lack of connection at all.
 */
public final class ConnectionException extends Exception {
    /**
     * Checked. The message is required and no cause is kept, so callers must catch or declare it.
     */
    public ConnectionException(@NotNull String message) {
        super(message);
    }
}
