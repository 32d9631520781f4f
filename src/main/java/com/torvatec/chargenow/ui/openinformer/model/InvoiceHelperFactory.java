/*
 * Initializer for Invoice's lazy helper: each invoke builds a fresh DisplayFormatter, and the one
 * stateless INSTANCE is shared by all Invoice objects.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import com.torvatec.chargenow.app.config.DisplayFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class InvoiceHelperFactory extends Lambda<DisplayFormatter> implements Function0<DisplayFormatter> {
    public static final InvoiceHelperFactory INSTANCE = new InvoiceHelperFactory();

    InvoiceHelperFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final DisplayFormatter invoke() {
        return new DisplayFormatter();
    }
}
