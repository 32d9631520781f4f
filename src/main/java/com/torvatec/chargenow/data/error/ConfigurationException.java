/*
 * Unchecked exception that carries only a message, which is annotated as non-null.
 */
package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

public final class ConfigurationException extends RuntimeException {
    public ConfigurationException(@NotNull String message) {
        super(message);
    }
}
