package com.torvatec.chargenow.extensions;

import com.torvatec.chargenow.app.config.DisplayFormatter;
import com.torvatec.chargenow.app.config.ValueHolder;

import org.jetbrains.annotations.NotNull;

public final class ShortTextKt {

    @NotNull
    public static final String toShortText(@NotNull ValueHolder valueHolder) {
        // Formats the held value with formatDistance, using a new DisplayFormatter on each call.
        return new DisplayFormatter().formatDistance(valueHolder.getValue());
    }
}
