package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps an exception with a more verbose message.
 */
public final class WrappedException extends RuntimeException {
    /**
     * Keeps the cause, so the original stack trace stays reachable through getCause().
     */
    public WrappedException(@NotNull String message, @NotNull Throwable cause) {
        super(message, cause);
    }
}
