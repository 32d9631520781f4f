package com.torvatec.chargenow.extensions;

import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.DisplayFormatter;
import com.torvatec.chargenow.app.config.QuantityFormatter;

import org.jetbrains.annotations.NotNull;

public final class NarrowTextKt {

    @NotNull
    public static final String toNarrowText(@NotNull CountHolder countHolder) {
        // Formats the count with formatDuration at NARROW width, using a new DisplayFormatter on
        // each call.
        return new DisplayFormatter().formatDuration(countHolder.getCount(), QuantityFormatter.FormatWidth.NARROW);
    }
}
