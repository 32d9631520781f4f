package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown if an operation would bring the system in an invalid state.
 */
public final class StateException extends RuntimeException {
    /**
     * Not an IllegalStateException subclass, so catching that type will not catch this.
     */
    public StateException(@NotNull String message) {
        super(message);
    }
}
