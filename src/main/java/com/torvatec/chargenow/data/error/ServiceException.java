package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown if the operation failed.
 */
public final class ServiceException extends Exception {
    /**
     * Checked, so callers must catch or declare it. Carries a message only.
     */
    public ServiceException(@NotNull String message) {
        super(message);
    }
}
