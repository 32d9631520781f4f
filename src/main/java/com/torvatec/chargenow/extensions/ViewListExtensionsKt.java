package com.torvatec.chargenow.extensions;

import android.view.View;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ViewListExtensionsKt {

    /**
     * Applies one visibility value to every view in order; an empty list changes nothing.
     */
    public static final void setVisibility(@NotNull List<? extends View> list, int visibility) {
        for (View view : list) {
            view.setVisibility(visibility);
        }
    }
}
