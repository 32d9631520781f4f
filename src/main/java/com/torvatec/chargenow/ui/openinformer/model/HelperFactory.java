/*
 * Zero-argument function object that serves as the initializer for ChargingDataFormatter's lazy
 * helper. Each invoke returns a new DisplayFormatter, and the single shared INSTANCE holds no
 * state.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import com.torvatec.chargenow.app.config.DisplayFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class HelperFactory extends Lambda<DisplayFormatter> implements Function0<DisplayFormatter> {
    public static final HelperFactory INSTANCE = new HelperFactory();

    HelperFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final DisplayFormatter invoke() {
        return new DisplayFormatter();
    }
}
