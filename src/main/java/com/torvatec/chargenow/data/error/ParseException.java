package com.torvatec.chargenow.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown if some input didn't match the expectations and couldn't be parsed successfully.
 */
public final class ParseException extends RuntimeException {
    /**
     * Unchecked, unlike java.text.ParseException. Check imports, since both share this simple
     * name.
     */
    public ParseException(@NotNull String message) {
        super(message);
    }
}
