package com.torvatec.chargenow.extension;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

/**
 * Maps a boolean value to a view visibility constant.
 */
public final class ViewVisibilityKt {
    /**
     * True gives VISIBLE and false gives GONE, never INVISIBLE, so hidden views give up their
     * layout space.
     */
    public static final int toVisibility(boolean $receiver) {
        if ($receiver) {
            return View.VISIBLE;
        } else if (!$receiver) {
            return View.GONE;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
