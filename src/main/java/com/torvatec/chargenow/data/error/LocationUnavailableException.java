/*
 * Checked exception for a missing location. The no-arg constructor delegates to the message
 * constructor with a fixed default text.
 */
package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

public final class LocationUnavailableException extends Exception {
    public LocationUnavailableException() {
        this("No current location available.");
    }

    public LocationUnavailableException(@NotNull String message) {
        super(message);
    }
}
