package com.torvatec.chargenow.app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

/**
 * Provides a drawable for the given brand.
 */
public interface IconProvider {
    /**
     * Annotated not-null, so implementations must return a drawable for any brand string.
     */
    @NotNull Drawable loadBrandIcon(@NotNull String brand, @NotNull Context context);
}
