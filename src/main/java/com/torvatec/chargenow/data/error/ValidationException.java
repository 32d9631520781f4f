package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown if a non user callable function was invoked with an argument, violating its invariant.
 */
public final class ValidationException extends RuntimeException {
    /**
     * Not an IllegalArgumentException subclass, so catching that type will not catch this.
     */
    public ValidationException(@NotNull String message) {
        super(message);
    }
}
