package com.torvatec.chargenow.presentation.customviews.trip;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Show/hide helpers for view lists. An empty list does nothing.
 */
public final class ViewVisibilityKt {
    public static final void hideViews(@NotNull List<? extends View> $this$hide) {
        Intrinsics.checkNotNullParameter($this$hide, "$this$hide");
        Iterator<? extends View> iterator = $this$hide.iterator();

        while(iterator.hasNext()) {
            // 8 is View.GONE, so hidden views also give up their layout space.
            iterator.next().setVisibility(8);
        }

    }

    public static final void showViews(@NotNull List<? extends View> $this$show) {
        Intrinsics.checkNotNullParameter($this$show, "$this$show");
        Iterator<? extends View> iterator = $this$show.iterator();

        while(iterator.hasNext()) {
            // 0 is View.VISIBLE.
            iterator.next().setVisibility(0);
        }

    }
}
