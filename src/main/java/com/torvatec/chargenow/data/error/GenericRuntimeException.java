/*
 * Unchecked exception with three constructors: empty, message only, or cause only. The cause-only
 * form takes its message from the cause, following RuntimeException.
 */
package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

public final class GenericRuntimeException extends RuntimeException {
    public GenericRuntimeException() {
    }

    public GenericRuntimeException(@NotNull String message) {
        super(message);
    }

    public GenericRuntimeException(@NotNull Throwable cause) {
        super(cause);
    }
}
