/*
 * Shared stateless touch listener whose onTouch returns true for every event, so each touch on its
 * view counts as handled.
 */
package com.torvatec.chargenow.favoritelist;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    static {
        ConsumeTouchListener instance = new ConsumeTouchListener();
        INSTANCE = instance;
    }
}
