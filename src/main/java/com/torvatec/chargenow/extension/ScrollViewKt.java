package com.torvatec.chargenow.extension;

import android.view.View;
import android.widget.ScrollView;

import org.jetbrains.annotations.NotNull;

public final class ScrollViewKt {
    public static final void scrollToBottom(@NotNull ScrollView $receiver) {
        // Needs at least one child. With none, getChildAt(-1) returns null and getBottom() throws.
        View lastChild = $receiver.getChildAt($receiver.getChildCount() - 1);
        int bottom = lastChild.getBottom() + $receiver.getPaddingBottom();
        int sy = $receiver.getScrollY();
        int sh = $receiver.getHeight();
        // For example, bottom 1200, scrollY 300 and height 800 scroll by 100. A negative delta
        // scrolls up.
        int delta = bottom - (sy + sh);
        $receiver.smoothScrollBy(0, delta);
    }
}
